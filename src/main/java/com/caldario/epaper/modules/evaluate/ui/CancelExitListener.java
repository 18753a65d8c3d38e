/*
 * When the dialog is cancelled, for example by the back key, it is dismissed and the speech
 * activity finishes.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.DialogInterface;

class CancelExitListener implements DialogInterface.OnCancelListener {
    final BaseSpeechActivity activity;

    CancelExitListener(BaseSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
        activity.finish();
    }
}
