/*
 * CWDialog under another name; the two-flag constructor can make it non-cancelable, while the
 * plain one keeps both flags true.
 */
package com.caldario.mobilelib.widget;

import android.content.Context;

/**
 * A question the user confirms or cancels.
 */
public class ConfirmDialog extends CWDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public ConfirmDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, cancelable, canceledOnTouchOutside);
    }
}
