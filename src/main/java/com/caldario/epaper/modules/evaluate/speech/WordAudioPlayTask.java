/*
 * Loads one word's audio into the player with the controller's play listener, and starts it when
 * autoPlay is set. An empty file URL marks the word failed, advances and shows a toast, and
 * EvaluateThread uses the failed flag to skip the word. Otherwise, unless playStatus is 3, the
 * controller is locked or there is no view, the current sentence and its text turn word_blue and
 * the view is told that playback started.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.text.TextUtils;

import com.caldario.epaper.ColorRes;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.widget.evaluate.SpeechTextView;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.utils.CWLog;

class WordAudioPlayTask implements Runnable {
	
	final SpeechController controller;
	final WordDetail word;
	final boolean autoPlay;
	
	WordAudioPlayTask(SpeechController controller, WordDetail word, boolean autoPlay) {
		this.controller = controller;
		this.word = word;
		this.autoPlay = autoPlay;
	}
	
	@Override
	public void run() {
		String url = ResourcePaths.getFileUrl(word.getWordFile());
		CWLog.d("SpeechControler", "url:" + url);
		if (TextUtils.isEmpty(url)) {
			controller.failed = true;
			controller.advance();
			controller.showToast(StringIds.speech_word_url_invalid_1);
		} else {
			// The listener is set again on every load, so end events from this clip reach
			// SpeechPlayListener.
			AudioPlayer.getInstance().setOnPlayListener(controller.playListener).load(url, autoPlay);
			if (controller.playStatus != 3 && !controller.locked && controller.view != null) {
				SpeechTextView speechTextView = controller.view.getCurrentSpeech();
				if (speechTextView != null) {
					Sentence sentence = speechTextView.getSentence();
					sentence.setTextColor(controller.context.getResources().getColor(ColorRes.word_blue));
					speechTextView.updateSentence(sentence, controller.highlight);
					speechTextView.setTextColor(controller.context.getResources().getColor(ColorRes.word_blue));
				}
				controller.view.onWordPlayStarted();
			}
		}
	}
}
