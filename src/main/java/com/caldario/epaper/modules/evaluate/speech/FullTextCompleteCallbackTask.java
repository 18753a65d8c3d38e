/*
 * Reaches the callback through the thread's controller. The null check happens when the task runs,
 * so a callback that is cleared before the posted task runs is skipped.
 */
package com.caldario.epaper.modules.evaluate.speech;

/**
 * Posted to the handler so onCompleted runs on the handler's thread, not on the worker. Does
 * nothing without a callback.
 */
class FullTextCompleteCallbackTask implements Runnable {
   final ListenRepeatThread thread;

   FullTextCompleteCallbackTask(ListenRepeatThread thread) {
      this.thread = thread;
   }

   public void run() {
      if(this.thread.controller.callback != null) {
         this.thread.controller.callback.onCompleted();
      }

   }
}
