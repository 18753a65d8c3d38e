/*
 * Runs as a task that hands one sentence's audio to the player.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.utils.CWLog;

/**
 * Plays one sentence's audio through the shared AudioPlayer; without autoPlay it is only loaded.
 */
class PlaySentenceTask implements Runnable {
   final SpeechEvaluator controller;
   final boolean autoPlay;
   final Sentence sentence;

   PlaySentenceTask(SpeechEvaluator controller, Sentence sentence, boolean autoPlay) {
      this.controller = controller;
      this.sentence = sentence;
      this.autoPlay = autoPlay;
   }

   public void run() {
      String url = ResourcePaths.getFileUrl(this.sentence.getSentenceMp3());
      CWLog.d("SpeechControler", "url:" + url);
      // The playing state is shown unless playStatus is 3, which forceShow overrides.
      if(this.controller.playStatus != 3 || this.controller.forceShow) {
         this.controller.view.showPlayingState();
      }

      String playUrl;
      // A missing file URL becomes an empty string, so load never receives null.
      if(url == null) {
         playUrl = "";
      } else {
         playUrl = url;
      }

      // The listener is attached before loading so playback events for this sentence reach the
      // controller's playListener.
      AudioPlayer.getInstance().setOnPlayListener(this.controller.playListener).load(playUrl, this.autoPlay);
   }
}
