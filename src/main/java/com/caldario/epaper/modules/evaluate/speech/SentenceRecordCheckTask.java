/*
 * Holds the start task only to reach its controller. The isAborted check runs when the task fires,
 * so an abort at any time during the wait cancels recordTimeOver.
 */
package com.caldario.epaper.modules.evaluate.speech;

/**
 * Runs audioDuration ms after recording starts and is skipped if the controller was aborted in
 * between.
 */
class SentenceRecordCheckTask implements Runnable {
   final SentenceStartRecordTask task;

   SentenceRecordCheckTask(SentenceStartRecordTask task) {
      this.task = task;
   }

   public void run() {
      if(!this.task.controller.isAborted()) {
         this.task.controller.recordTimeOver();
      }

   }
}
