/*
 * Runs one upgrade check from start to finish for an activity. check sends a request through
 * RequestManager's queue and compares the reply with the installed version code, and only a higher
 * one leads to offer's dialog. Accepting calls download, which saves the package to the temp
 * folder through AsyncDownload. report then moves back to the UI thread to tell the callback and
 * open the installer. Every failure along the way ends in onResult(-1).
 */
package com.caldario.mobilelib.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.caldario.epaper.R;
import com.caldario.libs.utils.volley.AsyncDownload;
import com.caldario.libs.utils.volley.BaseRequest;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.widget.CWDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the upgrade address for the latest version ({versionCode, versionName, url, description}
 * in the reply's data). A newer one is offered to the user; accepted, its package is downloaded
 * and handed to the installer. The callback hears the states UpdateCallback lists.
 */
public class UpgradeChecker {
    private final Activity activity;
    private final String url;
    private final UpdateCallback callback;

    public UpgradeChecker(Activity activity, String url, UpdateCallback callback) {
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    /**
     * silent: an up-to-date app is not reported.
     */
    public void check(final boolean silent) {
        Map<String, String> params = new HashMap<>();
        // The url is sent as the REQUEST_ACTION parameter beside CommonAction's class name; the
        // check sends no other parameters.
        params.put("REQUEST_MODULES", CommonAction.class.getName());
        params.put("REQUEST_ACTION", url);
        HttpRequest request = new HttpRequest(params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onResult(-1);
            }
        }, new BaseRequest.ResponseCallback() {
            @Override
            public void success(Object data, int ret, int errcode, String errdesc) {
                // A non-zero ret or errcode, or null data, counts as a failed check, the same as a
                // network error.
                if (ret != 0 || errcode != 0 || data == null) {
                    callback.onResult(-1);
                    return;
                }
                try {
                    JSONObject info = new JSONObject(String.valueOf(data));
                    // A missing versionCode reads as 0 and so is never newer. For example, 12
                    // against an installed 11 offers the upgrade, while 11 against 11 reports up
                    // to date unless silent.
                    if (info.optInt("versionCode") > currentVersion()) {
                        // url is read with getString, so a newer version without a url throws and
                        // ends in -1, while versionName and description fall back to empty
                        // strings.
                        offer(info.optString("versionName"), info.optString("description"), info.getString("url"));
                    } else if (!silent) {
                        callback.onResult(1);
                    }
                } catch (JSONException e) {
                    callback.onResult(-1);
                }
            }

            @Override
            public void error(int errorType, String errMsg) {
                callback.onResult(-1);
            }
        });
        RequestManager.getInstance().addRequest(request);
    }

    private int currentVersion() {
        // Gives 0 when the package cannot be found, so any positive remote code then counts as
        // newer.
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void offer(String versionName, String description, final String apkUrl) {
        // Neither back nor an outside touch dismisses the dialog, so the user must pick a button:
        // download or state 3.
        CWDialog dialog = new CWDialog(activity, false, false);
        dialog.setTitle(activity.getString(R.string.upgrade_found, versionName));
        dialog.setMessage(description);
        dialog.setPositiveButton(R.string.upgrade_now, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                download(apkUrl);
            }
        });
        dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onResult(3);
            }
        });
        dialog.show();
    }

    private void download(String apkUrl) {
        // The path depends only on the package name, so every check writes to the same file in the
        // temp folder.
        final String savePath = DirectoryUtils.getTempDir() + File.separator + activity.getPackageName() + ".apk";
        // State 2 is reported before the download starts, on the thread that handled the dialog
        // click.
        callback.onResult(2);
        AsyncDownload.getInstance().addTask(apkUrl, null, savePath, new AsyncDownload.OnProgressUpdate() {
            @Override
            public void progressUpdate(long current, long total, Object tag) {
            }

            @Override
            public void error(int errorCode, AsyncDownload.DownloadTask task) {
                // A failed download reports -1 with no path, so no installer is started; the
                // progress and complete callbacks are left empty.
                report(-1, null);
            }

            @Override
            public void completed(AsyncDownload.DownloadTask task) {
                // completed passes the saved path, the only case in which report opens the
                // installer.
                report(4, savePath);
            }

            @Override
            public void complete(AsyncDownload.DownloadTask task) {
            }
        }, apkUrl);
    }

    /**
     * The callback and the installer start are posted to the activity's UI thread, whatever thread
     * the download listener runs on.
     */
    private void report(final int state, final String apkPath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(state);
                if (apkPath != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A file Uri with the package archive MIME type asks the system to open the
                    // saved file for installing.
                    intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
                    // NEW_TASK starts the installer in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        });
    }
}
