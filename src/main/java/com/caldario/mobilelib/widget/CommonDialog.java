/*
 * Adds nothing to CWDialog and keeps its defaults: cancelable by back and by an outside touch.
 */
package com.caldario.mobilelib.widget;

import android.content.Context;

/**
 * The app's common question dialog: a message with up to two buttons.
 */
public class CommonDialog extends CWDialog {

    public CommonDialog(Context context) {
        super(context);
    }
}
