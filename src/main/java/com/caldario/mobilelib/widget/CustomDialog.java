/*
 * Plain CWDialog subclass with the default cancelable settings.
 */
package com.caldario.mobilelib.widget;

import android.content.Context;

/**
 * A titled message with OK/cancel buttons.
 */
public class CustomDialog extends CWDialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
