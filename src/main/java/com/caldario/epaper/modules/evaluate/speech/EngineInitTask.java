package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.util.ApiUrls;
import com.d.a.a.a.a.d_2;
import com.d.a.a.a.a.i;

/**
 * Runs after an unknown engine error. speechInitStatus becomes 1 when the second call returns
 * d_2.NOERROR, otherwise 2.
 */
class EngineInitTask implements Runnable {
   final AbstractSpeechController controller;

   EngineInitTask(AbstractSpeechController controller) {
      this.controller = controller;
   }

   public void run() {
      i.a(this.controller.context.getApplicationContext());
      ApiUrls.speechInitStatus = i.a(this.controller.context.getApplicationContext(), this.controller.context.getFilesDir().getAbsolutePath()) == d_2.NOERROR ? 1 : 2;
   }
}
