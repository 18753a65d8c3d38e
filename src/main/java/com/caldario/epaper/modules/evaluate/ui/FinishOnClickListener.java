package com.caldario.epaper.modules.evaluate.ui;

import android.content.DialogInterface;

/**
 * Any dialog button using this listener closes the screen.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
    final BaseSpeechActivity activity;

    FinishOnClickListener(BaseSpeechActivity basespeechactivity) {
        activity = basespeechactivity;
    }

    @Override
    public void onClick(DialogInterface dialogMid, int which)
    {
        activity.finish();
    }
}
