/*
 * Posted with a 100 ms delay by SpeechPlayListener.onReadPlayer, this task copies readTarget into
 * readPosition, and the log shows the position before the copy.
 */
package com.caldario.epaper.modules.evaluate.speech;

import com.caldario.libs.utils.CWLog;

class ReadPlayerTask implements Runnable {
	
	final SpeechPlayListener listener;
	
	ReadPlayerTask(SpeechPlayListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		CWLog.i("SpeechControler", "onReadPlayer:" + listener.controller.readPosition);
		listener.controller.readPosition = listener.controller.readTarget;
	}
}
