package com.caldario.epaper.modules.evaluate.speech;

import android.view.View;

/**
 * Installed by StartRecordTask2 so the state image stops reacting during a recording.
 */
class StateImageClickListener2 implements View.OnClickListener {
   final StartRecordTask2 task;

   StateImageClickListener2(StartRecordTask2 task) {
      this.task = task;
   }

   public void onClick(View view) {
      // Taps on the state image are ignored while recording.
   }
}
