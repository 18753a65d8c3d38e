/*
 * Builds a dialog from the cw_dialog layout with no window title and keeps that layout's title and
 * message views. The setters fill those views and make their buttons visible, returning the dialog
 * for chaining. bind wires the two standard buttons to DialogInterface listeners. The floor button
 * has its own View listener variant and lets the caller choose whether a click closes the dialog.
 */
package com.caldario.mobilelib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.caldario.epaper.R;

/**
 * The app's message dialog: an optional title, a message and up to two buttons, or one wide
 * "floor" button. A button click runs its listener and closes the dialog.
 */
public class CWDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;

    public CWDialog(Context context) {
        // Cancelable by back and by touching outside by default.
        this(context, true, true);
    }

    public CWDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        // The feature must be requested before setContentView, or Dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // super.setContentView is called by name, so a subclass override cannot replace the layout
        // during construction.
        super.setContentView(R.layout.cw_dialog);
        titleView = (TextView) findViewById(R.id.cw_dialog_title);
        messageView = (TextView) findViewById(R.id.cw_dialog_content_container);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // getText keeps any styling the string resource carries.
        setTitle(getContext().getText(titleId));
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public CWDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public CWDialog setMessage(int messageId) {
        messageView.setText(messageId);
        return this;
    }

    /**
     * The message in the given size (sp) and colour.
     */
    public CWDialog setStyledMessage(String message, int sizeSp, int color) {
        SpannableString text = new SpannableString(message);
        // true makes sizeSp a scaled-pixel size; both spans cover the whole message, so message
        // must not be null.
        text.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(text);
        return this;
    }

    public CWDialog setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // The text id is resolved now, and a click passes BUTTON_POSITIVE to the listener before
        // closing.
        bind(R.id.cw_dialog_button_ok, getContext().getText(textId), listener, DialogInterface.BUTTON_POSITIVE);
        return this;
    }

    public CWDialog setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        bind(R.id.cw_dialog_button_cancel, getContext().getText(textId), listener, DialogInterface.BUTTON_NEGATIVE);
        return this;
    }

    /**
     * The one wide button, on the given background; with dismiss true the dialog also closes on
     * click.
     */
    public CWDialog setPositiveButton(String text, final View.OnClickListener listener, final boolean dismiss, Drawable background) {
        // The floor button has its own id, separate from the OK button, so both can show if both
        // setters are called.
        Button button = (Button) findViewById(R.id.cw_dialog_button_floor);
        button.setText(text);
        // A null background keeps the button's existing one.
        if (background != null) {
            button.setBackground(background);
        }
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // With dismiss false the dialog stays open, and the caller must close it.
                if (dismiss) {
                    dismiss();
                }
            }
        });
        return this;
    }

    /**
     * The one wide button with a dialog listener, told which = BUTTON_POSITIVE.
     */
    public CWDialog setPositiveButton(String text, final DialogInterface.OnClickListener listener, boolean dismiss, Drawable background) {
        // Adapts the dialog listener to a View listener; dismiss and background are passed through
        // unchanged.
        return setPositiveButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CWDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        }, dismiss, background);
    }

    /**
     * Shared by the two resource-text buttons: it shows the button and makes every click close the
     * dialog, even with a null listener.
     */
    private void bind(int id, CharSequence text, final DialogInterface.OnClickListener listener, final int which) {
        Button button = (Button) findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CWDialog.this, which);
                }
                // dismiss runs after the listener, so the listener still sees the dialog open.
                dismiss();
            }
        });
    }
}
