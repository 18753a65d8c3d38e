/*
 * Used by recordTimeOver: posting this keeps the scoring stop on the handler, after any task
 * posted earlier.
 */
package com.caldario.epaper.modules.evaluate.speech;

/**
 * Wraps stopRecording(true) so it can be posted or delayed on a handler.
 */
class StopRecordingTask implements Runnable {
   final SpeechEvaluator controller;

   StopRecordingTask(SpeechEvaluator controller) {
      this.controller = controller;
   }

   public void run() {
      this.controller.stopRecording(true);
   }
}
