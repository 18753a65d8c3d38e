/*
 * Pushes a progress value to both the callback and the view, then refreshes the controller's state
 * with true when restart is set.
 */
package com.caldario.epaper.modules.evaluate.speech;

class ProgressUpdateTask implements Runnable {
   final SpeechEvaluator controller;
   final int progress;
   final boolean restart;

   ProgressUpdateTask(SpeechEvaluator controller, int progress, boolean restart) {
      this.controller = controller;
      this.progress = progress;
      this.restart = restart;
   }

   public void run() {
      this.controller.callback.onScoreChanged(this.progress);
      this.controller.view.updateProgress(this.progress);
      if(this.restart) {
         this.controller.refreshState(true);
      }

   }
}
