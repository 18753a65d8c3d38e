/*
 * Copies readTarget into readPosition. The log runs before the assignment, so it prints the old
 * position.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.libs.utils.CWLog;

class SentenceReadPlayerTask implements Runnable {

	final SentencePlayListener listener;

	SentenceReadPlayerTask(SentencePlayListener listener) {
		this.listener = listener;
	}

	/**
	 * Runs 100 ms after the sentence's audio is ready: that sentence becomes the read position.
	 */
	@Override
	public void run() {
		CWLog.i("SpeechControler", "onReadPlayer:" + listener.controller.readPosition);
		listener.controller.readPosition = listener.controller.readTarget;
	}
}
