package com.caldario.mobilelib.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the screen navigators.
 */
public class BaseJumpManager {

    /**
     * An intent for target whose back text is the string flag (GO_BACK), as BaseActivity reads it.
     */
    protected static Intent buildIntent(int flag, Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("GO_BACK", flag);
        return intent;
    }
}
