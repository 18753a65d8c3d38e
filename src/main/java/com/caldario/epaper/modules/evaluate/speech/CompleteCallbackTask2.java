package com.caldario.epaper.modules.evaluate.speech;

/**
 * Posted to the handler so onCompleted runs on the handler's thread, not on the worker. Does
 * nothing without a callback.
 */
class CompleteCallbackTask2 implements Runnable {
   final ListenRepeatThread thread;

   CompleteCallbackTask2(ListenRepeatThread thread) {
      this.thread = thread;
   }

   public void run() {
      if(this.thread.controller.callback != null) {
         this.thread.controller.callback.onCompleted();
      }

   }
}
