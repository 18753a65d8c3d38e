/*
 * Plays the start-record prompt tagged "asideTag". With that tag, SpeechPlayListener.stop calls
 * finishAside and onReadPlayer returns early without changing word state.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.epaper.ExamStringIds;
import com.caldario.libs.audio.play.AudioPlayer;

class StartRecordPromptTask implements Runnable {
	
	final SpeechController controller;
	
	StartRecordPromptTask(SpeechController controller) {
		this.controller = controller;
	}
	
	@Override
	public void run() {
		AudioPlayer.getInstance().play(ExamStringIds.repeat_read_start_record, controller.context, "asideTag");
	}
}
