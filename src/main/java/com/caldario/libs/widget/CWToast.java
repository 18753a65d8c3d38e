/*
 * Wraps a platform Toast. makeText builds it and can centre it, centerSquareError turns a string
 * resource into a centred short toast marked as an error, and setToastType chains back to the same
 * object before show is called.
 */
package com.caldario.libs.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.caldario.epaper.R;

/**
 * The app's short messages: a toast, optionally in the middle of the screen. The type tells an
 * error (0) from a success (1) or a plain note.
 */
public class CWToast {
    public static final int TYPE_ERROR = 0;

    private final Toast toast;
    /**
     * Stays -1 until setToastType is called; TYPE_ERROR is 0.
     */
    private int toastType = -1;

    private CWToast(Toast toast) {
        this.toast = toast;
    }

    /**
     * duration 0 is short, 1 long; center puts the toast in the middle of the screen.
     */
    public static CWToast makeText(Context context, String text, int duration, boolean center) {
        // Any duration other than 0, such as 2, gives the long length.
        Toast toast = Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        return new CWToast(toast);
    }

    /**
     * An error of the speech engine in the middle of the screen: errorCode is the string
     * resource of its message (evaluate_fail, evaluate_audio_device ...).
     */
    public static CWToast centerSquareError(Context context, int errorCode) {
        // errorCode is passed to getString, so it must be a valid string resource id.
        return makeText(context, context.getString(errorCode), 0, true)
                .setToastType(TYPE_ERROR);
    }

    /**
     * Returns this so the type can be set inside a makeText chain.
     */
    public CWToast setToastType(int toastType) {
        this.toastType = toastType;
        return this;
    }

    public void show() {
        toast.show();
    }
}
