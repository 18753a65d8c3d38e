/*
 * The retry button listener of the no-score dialog, which reaches the controller through the
 * dialog task that created it. It dismisses the dialog only after the event is posted and both
 * flags are set.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.content.DialogInterface;

import com.caldario.epaper.modules.evaluate.bean.SpeechEvent;
import com.caldario.eventbus.EventBusManager;

/**
 * Retry choice: posts the same event as skip, but sets skipRequested, clears levelThreeFlag and
 * leaves currentIndex unchanged.
 */
class SentenceRetryClickListener implements DialogInterface.OnClickListener {
   final SentenceNoScoreDialogTask task;

   SentenceRetryClickListener(SentenceNoScoreDialogTask task) {
      this.task = task;
   }

   public void onClick(DialogInterface dialog, int which) {
      // The which argument is ignored; the listener is set only on the positive button.
      EventBusManager.getInstance().post(new SpeechEvent(2));
      this.task.controller.skipRequested = true;
      this.task.controller.levelThreeFlag = false;
      dialog.dismiss();
   }
}
