/*
 * Handles confirmation of leaving the work: it dismisses the dialog, stops the shared AudioPlayer
 * so nothing keeps playing, then finishes the activity.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.DialogInterface;

import com.caldario.libs.audio.play.AudioPlayer;

/**
 * Leaving the work is confirmed: the audio stops and the screen closes.
 */
class BackConfirmListener implements DialogInterface.OnClickListener {
    final BaseListenerWorkActivity activity;

    BackConfirmListener(BaseListenerWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AudioPlayer.getInstance().stop();
        activity.finish();
    }
}
