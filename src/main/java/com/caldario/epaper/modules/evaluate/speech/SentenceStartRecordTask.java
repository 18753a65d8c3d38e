/*
 * Configures and starts the controller's engine for the sentence at currentIndex and switches the
 * view and state image to recording. It then posts a SentenceRecordCheckTask on the controller's
 * handler. The check task and the click listener both hold this task to reach the controller.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.libs.utils.CWLog;
import com.caldario.mobilelib.bean.UserInfoBase;

/**
 * Starts recording the current sentence and does nothing if the controller was aborted first. The
 * engine gets its text, record path and uid before start(), and the resume timer is only armed
 * after that.
 */
class SentenceStartRecordTask implements Runnable {
   final SpeechEvaluator controller;

   SentenceStartRecordTask(SpeechEvaluator controller) {
      this.controller = controller;
   }

   public void run() {
      if(!this.controller.isAborted()) {
         CWLog.d("SpeechControler", "record start, audioDuration:" + this.controller.audioDuration);
         // currentIndex must be a valid index into sentences. An index out of range throws here,
         // before any engine or view change.
         Sentence sentence = this.controller.sentences.get(this.controller.currentIndex);
         this.controller.engine.setText(WordTextNormalizer.normalize(sentence.getText()));
         this.controller.engine.setRecordPath(this.controller.getRecordFile(sentence).getAbsolutePath());
         this.controller.view.showRecordingState();
         this.controller.callback.onRecordStarted();
         // Replaces the state image's click handler for as long as this recording runs.
         this.controller.view.getStateImg().setOnClickListener(new SentenceStateImageClickListener(this));
         // operateStatus 2 marks recording and is set before the engine starts.
         this.controller.operateStatus = 2;
         UserInfoBase userInfo = EApplication.getInstance().getUserInfoBase();
         // Without user info, the engine keeps whatever uid it already has.
         if(userInfo != null) {
            this.controller.engine.setUid(String.valueOf(userInfo.getUserId()));
         }

         this.controller.engine.start();
         // Fires audioDuration ms after the engine starts.
         this.controller.handler.postDelayed(new SentenceRecordCheckTask(this), this.controller.audioDuration);
      }

   }
}
