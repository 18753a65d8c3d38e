/*
 * In showExitConfirm this is the OK action: it dismisses the dialog, stops the shared AudioPlayer
 * singleton and then finishes the word reading screen.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.DialogInterface;

import com.caldario.libs.audio.play.AudioPlayer;

class ConfirmExitListener implements DialogInterface.OnClickListener {
    final WordReadActivity activity;

    ConfirmExitListener(WordReadActivity wordReadActivity) {
        activity = wordReadActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        AudioPlayer.getInstance().stop();
        activity.finish();
    }
}
