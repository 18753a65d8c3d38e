/*
 * Handles the error dialog's next-sentence button. It dismisses the dialog, sets continueRequested
 * and calls notifyPlay so the waiting loop thread advances currentIndex. It then reports success
 * when a callback is present.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.content.DialogInterface;

import com.caldario.mobilelib.callback.BaseCallback;

class NextClickListener implements DialogInterface.OnClickListener {
   final AbstractSpeechController controller;
   final BaseCallback callback;

   NextClickListener(AbstractSpeechController controller, BaseCallback callback) {
      this.controller = controller;
      this.callback = callback;
   }

   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.controller.continueRequested = true;
      this.controller.notifyPlay();
      if(this.callback != null) {
         this.callback.success();
      }

   }
}
