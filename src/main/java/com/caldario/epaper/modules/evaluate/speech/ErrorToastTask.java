package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.libs.widget.CWToast;

/**
 * Posted through the handler so the toast shows on the handler's thread. errorCode holds a string
 * resource id such as evaluate_fail.
 */
class ErrorToastTask implements Runnable {
   final AbstractSpeechController controller;
   final int errorCode;

   ErrorToastTask(AbstractSpeechController controller, int errorCode) {
      this.controller = controller;
      this.errorCode = errorCode;
   }

   public void run() {
      CWToast.centerSquareError(this.controller.context, this.errorCode).show();
   }
}
