/*
 * Shared helper for navigators: buildIntent pairs a target screen with the GO_BACK extra and
 * leaves it to the caller to start the intent.
 */
package com.caldario.mobilelib.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the screen navigators.
 */
public class BaseJumpManager {

    /**
     * An intent for target whose back text is the string backText (GO_BACK), as BaseActivity reads it.
     */
    protected static Intent buildIntent(int backText, Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("GO_BACK", backText);
        return intent;
    }
}
