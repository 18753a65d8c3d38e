/*
 * Sends a log line with device and app details to MeDao.addFeedbackLog. It uses a static context,
 * which setContext must supply before log runs.
 */
package com.caldario.epaper.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.mobilelib.application.BaseApplication;
import com.caldario.mobilelib.callback.BaseCallback;

/**
 * App-wide helpers that need the application context: logs sent to the server's user log.
 */
public final class AppUtil {
    private static AppUtil instance;
    /**
     * Static and set only through setContext; log and networkType throw NullPointerException until
     * it is set.
     */
    private static Context context;

    private AppUtil() {
    }

    /**
     * Replaces any existing instance; getInstance makes one lazily if init never ran.
     */
    public static synchronized void init() {
        instance = new AppUtil();
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static synchronized AppUtil getInstance() {
        if (instance == null) {
            instance = new AppUtil();
        }
        return instance;
    }

    public void log(int errorType, String logDesc, String remark) {
        // An empty callback, so the outcome of the send is ignored.
        log(errorType, logDesc, remark, new BaseCallback() {
        });
    }

    /**
     * Sends a line to the server's user log with this device's app version, model, system and
     * network.
     */
    public void log(int errorType, String logDesc, String remark, BaseCallback callback) {
        // Stays empty if the package lookup fails, and the log is sent anyway.
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The context's application context must be a BaseApplication, or the cast for the brand
        // id fails.
        MeDao.getInstance().addFeedbackLog(((BaseApplication) context.getApplicationContext()).getBrandId(), version,
                Build.MODEL, Build.VERSION.RELEASE, networkType(), errorType, logDesc, remark, callback);
    }

    private static String networkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // Gives "none" when there is no connectivity service or no active network; otherwise the
        // type name, such as WIFI or MOBILE.
        return network == null ? "none" : network.getTypeName();
    }
}
