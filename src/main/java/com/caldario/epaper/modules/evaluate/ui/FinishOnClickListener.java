/*
 * Finishes the speech activity when a dialog button is clicked; it neither calls dismiss nor stops
 * audio.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final BaseSpeechActivity activity;

    FinishOnClickListener(BaseSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }
}
