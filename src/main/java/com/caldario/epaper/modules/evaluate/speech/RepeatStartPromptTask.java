package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.ExamStringIds;
import com.caldario.libs.audio.play.AudioPlayer;

class RepeatStartPromptTask implements Runnable {
	
	final SpeechEvaluator controller;
	
	RepeatStartPromptTask(SpeechEvaluator controller) {
		this.controller = controller;
	}
	
	/**
	 * Tagged "asideTag" so SentencePlayListener calls finishAside rather than running the stop flow.
	 */
	@Override
	public void run() {
		AudioPlayer.getInstance().play(ExamStringIds.repeat_read_start_record, controller.context, "asideTag");
	}
}
