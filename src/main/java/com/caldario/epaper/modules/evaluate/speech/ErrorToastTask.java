package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.libs.widget.CWToast;

/**
 * Posted through the handler so the toast shows on the handler's thread. messageId holds a string
 * resource id such as evaluate_fail.
 */
class ErrorToastTask implements Runnable {
   final AbstractSpeechController controller;
   final int messageId;

   ErrorToastTask(AbstractSpeechController controller, int messageId) {
      this.controller = controller;
      this.messageId = messageId;
   }

   public void run() {
      CWToast.centerSquareError(this.controller.context, this.messageId).show();
   }
}
