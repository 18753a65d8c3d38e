/*
 * Builds a new PromptDialog from the controller's context on every run, so each run shows a fresh
 * dialog. Both button listeners receive this task and reach the controller through it.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.widget.PromptDialog;

/**
 * Tells the user no score came back, so this sentence counts as 0. The user then chooses to skip
 * to the next sentence or to try it again.
 */
class SentenceNoScoreDialogTask implements Runnable {
   final SpeechEvaluator controller;

   SentenceNoScoreDialogTask(SpeechEvaluator controller) {
      this.controller = controller;
   }

   public void run() {
      PromptDialog dialog = new PromptDialog(this.controller.context);
      dialog.setMessage("无法获取到评分结果,此句按0分计算,你可以");
      // The negative button carries the skip choice and the positive button the retry. Neither
      // changes controller state here; only the listeners do.
      dialog.setNegativeButton(StringIds.step_sentence, new StepSentenceClickListener(this));
      dialog.setPositiveButton(StringIds.retry_again_senctenc, new SentenceRetryClickListener(this));
      dialog.show();
   }
}
