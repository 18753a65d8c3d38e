/*
 * Builds and starts the intents for the login, registration and main screens. Registration and
 * main go through BaseJumpManager.buildIntent with the back text, while the login intent is built
 * directly.
 */
package com.caldario.epaper.util;

import android.app.Activity;
import android.content.Intent;

import com.caldario.epaper.ui.LoginActivity;
import com.caldario.epaper.ui.MainActivity;
import com.caldario.epaper.ui.RegisterActivity;
import com.caldario.mobilelib.utils.BaseJumpManager;

/**
 * Starts the app's top screens: login, registration and the main screen.
 */
public class ActivityNavigator extends BaseJumpManager {

    /**
     * The registration screen; it answers RESULT_OK with the new user (INTENT_FLAG_OBJ) and the
     * password (INTENT_FLAG_STR).
     */
    public static void jumpToRegister(int backText, Activity activity, int requestCode) {
        // Uses startActivityForResult, so the answer reaches the calling activity's
        // onActivityResult with this requestCode.
        activity.startActivityForResult(buildIntent(backText, activity, RegisterActivity.class), requestCode);
    }

    public static void jumpToMain(int backText, Activity activity) {
        activity.startActivity(buildIntent(backText, activity, MainActivity.class));
    }

    /**
     * The login screen as the only screen left, after the session ended.
     */
    public static void jumpToLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity of the task first, so back
        // cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
