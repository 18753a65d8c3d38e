/*
 * Handles the button of the no-score dialog. It posts SpeechEvent(2) on the event bus, clears the
 * controller's skipRequested, moves currentIndex to the next sentence and dismisses the dialog.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.content.DialogInterface;

import com.caldario.epaper.modules.evaluate.bean.SpeechEvent;
import com.caldario.eventbus.EventBusManager;

class StepSentenceClickListener implements DialogInterface.OnClickListener {
   final SentenceNoScoreDialogTask task;

   StepSentenceClickListener(SentenceNoScoreDialogTask task) {
      this.task = task;
   }

   public void onClick(DialogInterface dialog, int which) {
      EventBusManager.getInstance().post(new SpeechEvent(2));
      this.task.controller.skipRequested = false;
      ++this.task.controller.currentIndex;
      dialog.dismiss();
   }
}
