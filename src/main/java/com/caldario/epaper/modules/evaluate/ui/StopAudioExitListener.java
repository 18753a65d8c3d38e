/*
 * Dialog button action that stops the shared AudioPlayer and then finishes the speech activity.
 * Unlike ConfirmExitListener, it does not call dismiss.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.DialogInterface;

import com.caldario.libs.audio.play.AudioPlayer;

class StopAudioExitListener implements DialogInterface.OnClickListener {
    final BaseSpeechActivity activity;

    StopAudioExitListener(BaseSpeechActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        AudioPlayer.getInstance().stop();
        activity.finish();
    }
}
