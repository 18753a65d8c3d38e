/*
 * Lets a CWDialog's confirm and cancel buttons show caller-given text instead of a resource
 * string, each setter returning the dialog so calls can be chained.
 */
package com.caldario.mobilelib.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import com.caldario.epaper.R;

/**
 * A prompt offering two ways on; its buttons may carry text given as a string.
 */
public class PromptDialog extends CWDialog {

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        // The resource overload wires the listener, then its label is replaced; this relies on the
        // button already being in the dialog's view.
        setPositiveButton(android.R.string.ok, listener);
        ((Button) findViewById(R.id.cw_dialog_button_ok)).setText(text);
        return this;
    }

    public PromptDialog setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        setNegativeButton(android.R.string.cancel, listener);
        ((Button) findViewById(R.id.cw_dialog_button_cancel)).setText(text);
        return this;
    }
}
