/*
 * Handles the error dialog's feedback button. It dismisses the dialog through the stored
 * reference, sets continueRequested and calls notifyPlay so the waiting loop thread moves to the
 * next sentence. It then shows the tip_back toast and reports success to the callback when one was
 * given.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.content.DialogInterface;
import android.widget.Toast;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.widget.PromptDialog;

class FeedbackClickListener implements DialogInterface.OnClickListener {
   final AbstractSpeechController controller;
   final PromptDialog dialog;
   final BaseCallback callback;

   FeedbackClickListener(AbstractSpeechController controller, PromptDialog dialog, BaseCallback callback) {
      this.controller = controller;
      this.dialog = dialog;
      this.callback = callback;
   }

   public void onClick(DialogInterface dialogInterface, int which) {
      this.dialog.dismiss();
      this.controller.continueRequested = true;
      this.controller.notifyPlay();
      Toast.makeText(this.controller.context, StringIds.tip_back, Toast.LENGTH_SHORT).show();
      if(this.callback != null) {
         this.callback.success();
      }

   }
}
