/*
 * Clears the stored session in preferences, the shared HTTP verify info and EApplication's user
 * fields, then opens the login screen on the UI thread.
 */
package com.caldario.epaper.util;

import android.app.Activity;

import com.caldario.epaper.application.EApplication;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.ui.BaseActivity;

import java.io.IOException;

/**
 * The signed-in session.
 */
public final class UserUtils {
    private UserUtils() {
    }

    /**
     * Ends the session: the saved tokens, auto-login and the user, with what the app holds of the
     * user in memory; then only the login screen is left. May run off the UI thread.
     */
    public static void logout(final Activity activity) {
        try {
            // A write error here is only printed, and the rest of the logout still runs.
            CWSys.setSharedSerializable("SHARE_KEY_VERITIFY_INFO", null);
            CWSys.setSharedSerializable("SHARE_KEY_USER_INFO_BASE", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        CWSys.setSharedBoolean("SHARE_KEY_AUTO_LOGIN", false);
        HttpRequest.setVerifyInfo(null);
        EApplication application = (EApplication) activity.getApplication();
        application.setUserInfoBase(null);
        application.setServiceList(null);
        application.setServiceDetail(null);
        application.setSchoolDetail(null);
        application.setClassList(null);
        application.setDefaultClass(null);
        // The screen steps are posted to the UI thread because logout may be called from a
        // background thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress spinner is hidden only when the activity is a BaseActivity.
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideMiddleProgressBar();
                }
                ActivityNavigator.jumpToLogin(activity);
            }
        });
    }
}
