/*
 * Worker thread that runs the sentence loop. For each sentence it plays the audio, waits on the
 * controller's monitor, records, waits again and advances currentIndex, with pauses between
 * sentences. Pausing (operateStatus -1 to -3) parks it, and status 5 breaks out. In the mode equal
 * to repeatMode + 2 it only plays, and after the last sentence it waits and then starts again from
 * 0. When the loop ends without a stop, it reports results or completion and sets the status back
 * to idle.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.os.SystemClock;

import com.caldario.epaper.modules.evaluate.bean.AnswerRecorder;
import com.caldario.libs.utils.CWLog;

import java.util.concurrent.CopyOnWriteArrayList;

class ListenRepeatThread extends Thread {
   final SpeechEvaluator controller;

   ListenRepeatThread(SpeechEvaluator controller) {
      this.controller = controller;
   }

   public void run() {
      // Created lazily, so the repeat branch below can append recorders.
      if(this.controller.answerRecorders == null) {
         this.controller.answerRecorders = new CopyOnWriteArrayList<AnswerRecorder>();
      }

      this.controller.operateStatus = 1;

      while(this.controller.currentIndex < this.controller.sentences.size() && this.controller.operateStatus != 5) {
         // One-off 500 ms delay; the flag is cleared once playback has been started.
         if(this.controller.delayBeforeStep) {
            SystemClock.sleep(500L);
         }

         // Parked until notifyPlay; status 5 is re-checked right after because a stop is a common
         // reason to wake.
         if(this.controller.isAborted()) {
            this.controller.waitForPlay();
         }

         if(this.controller.operateStatus == 5) {
            break;
         }

         this.controller.resetRecording();
         this.controller.currentSentence = this.controller.sentences.get(this.controller.currentIndex);
         CWLog.i("SpeechControler", "currentListenAndRepeatIndex:" + this.controller.currentIndex + "      curSentence:" + String.valueOf(this.controller.currentSentence));
         if(this.controller.mode == this.controller.repeatMode) {
            this.controller.listenStartIndex = this.controller.currentIndex;
         }

         // A skip left over from the previous pass is consumed here unless a reset was also asked
         // for.
         if(this.controller.skipPending && !this.controller.resetRequested) {
            this.controller.skipPending = false;
         } else if(this.controller.mode == this.controller.repeatMode) {
            if(this.controller.resetRequested) {
               this.controller.skipPending = false;
            }

            // Keeps a recorder at currentIndex: with size 3 and index 3, a fourth recorder is
            // added at index 3.
            if(this.controller.answerRecorders.size() <= this.controller.currentIndex) {
               AnswerRecorder recorder = new AnswerRecorder();
               this.controller.answerRecorders.add(recorder);
            }

            this.controller.silenceCount = 0;
            this.controller.resetRequested = false;
            this.controller.startTime = System.currentTimeMillis();
         } else if(this.controller.resetRequested && this.controller.skipPending) {
            this.controller.skipPending = false;
         }

         CWLog.i("SpeechControler", "------run1 operateStatus:" + this.controller.operateStatus);
         if(this.controller.isAborted()) {
            this.controller.waitForPlay();
            if(this.controller.operateStatus == 5) {
               break;
            }
         }

         // Locking sentences keeps the status update and the start of playback together with other
         // code that locks the same list.
         synchronized(this.controller.sentences) {
            this.controller.operateStatus = 1;
            this.controller.playStatus = 1;
            // Playback starts by itself when repeatMode is 1 or when not in repeat mode.
            this.controller.playSentence(this.controller.currentIndex, this.controller.repeatMode == 1 || this.controller.mode != this.controller.repeatMode);
         }

         this.controller.delayBeforeStep = false;
         // Blocks until playback or a control action calls notifyPlay.
         this.controller.waitForPlay();
         // Play-only path: no recording. The index advances unless a skip is pending.
         if(this.controller.mode == this.controller.repeatMode + 2) {
            if(!this.controller.skipPending) {
               ++this.controller.currentIndex;
               this.controller.view.showIdle();
               // After the last sentence: completion is posted to the handler thread and status -4
               // is set. The thread then waits and rewinds to 0 if still in this mode.
               if(this.controller.currentIndex >= this.controller.sentences.size()) {
                  this.controller.resetRecording();
                  this.controller.handler.post(new FullTextCompleteCallbackTask(this));
                  this.controller.operateStatus = -4;
                  this.controller.waitForPlay();
                  if(this.controller.mode == this.controller.repeatMode + 2) {
                     this.controller.currentIndex = 0;
                  }
                  continue;
               }

               SystemClock.sleep(this.controller.pauseMillis);
               // -1 tells the callback that no score exists for this step.
               this.controller.callback.onScoreChanged(-1.0F);
            }
            continue;
         }

         // A dialog button chose to move on: the sentence is left without a new recording.
         if(this.controller.continueRequested) {
            ++this.controller.currentIndex;
            --this.controller.skipCount;
            this.controller.continueRequested = false;
            SystemClock.sleep(1000L);
            continue;
         }

         if(this.controller.operateStatus == 5) {
            break;
         }

         // Skip: no recording, and currentIndex is not changed here; the next pass clears the
         // flag.
         if(this.controller.skipPending) {
            continue;
         }

         CWLog.i("SpeechControler", "------run2 operateStatus:" + this.controller.operateStatus);
         if(this.controller.isAborted()) {
            this.controller.waitForPlay();
            if(this.controller.operateStatus == 5) {
               break;
            }
         }

         synchronized(this.controller.sentences) {
            this.controller.recordSentence(this.controller.currentIndex);
            CWLog.i("SpeechControler", "------run4 operateStatus:" + this.controller.operateStatus);
         }

         // Waits for the evaluation of the recording to end.
         this.controller.waitForPlay();
         if(this.controller.operateStatus == 5) {
            break;
         }

         // Progress is reported for the sentence just finished (index - 1) only when more remain;
         // the last one is reported after the loop.
         if(!this.controller.skipPending) {
            ++this.controller.currentIndex;
            this.controller.levelThreeFlag = false;
            if(this.controller.currentIndex < this.controller.sentences.size()) {
               SystemClock.sleep(this.controller.pauseMillis);
               this.controller.notifyProgress(this.controller.currentIndex - 1);
            }
         }
      }

      // Status 5 means a stop, so neither results nor progress are reported; with 3 sentences all
      // done, currentIndex is 3, showComplete runs and progress 2 is sent.
      if(this.controller.operateStatus != 5) {
         if(this.controller.callback != null) {
            if(this.controller.currentIndex < this.controller.sentences.size()) {
               this.controller.showResult();
            } else {
               this.controller.showComplete();
            }
         }

         this.controller.notifyProgress(this.controller.currentIndex - 1);
         CWLog.i("SpeechControler", "complete");
      }

      // Back to idle so a new thread can be started.
      this.controller.operateStatus = 0;
   }
}
