/*
 * A no-op click listener. It keeps its task but never reads it. Installing it replaces whatever
 * listener the state image had until another one is set.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.view.View;

/**
 * Installed by SentenceStartRecordTask so the state image stops reacting during a recording.
 */
class SentenceStateImageClickListener implements View.OnClickListener {
   final SentenceStartRecordTask task;

   SentenceStateImageClickListener(SentenceStartRecordTask task) {
      this.task = task;
   }

   public void onClick(View view) {
      // Taps on the state image are ignored while recording.
   }
}
