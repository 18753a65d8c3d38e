/*
 * Plain CWDialog subclass; both button forms come from CWDialog's setters.
 */
package com.caldario.mobilelib.widget;

import android.content.Context;

/**
 * A message with OK/cancel buttons or one wide button.
 */
public class MessageDialog extends CWDialog {

    public MessageDialog(Context context) {
        super(context);
    }
}
