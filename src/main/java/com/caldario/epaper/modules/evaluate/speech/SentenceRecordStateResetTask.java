/*
 * Wraps view.resetRecordState so that it can be posted to the controller's handler and run there.
 */
package com.caldario.epaper.modules.evaluate.speech;

class SentenceRecordStateResetTask implements Runnable {
	
	final SpeechEvaluator controller;
	
	SentenceRecordStateResetTask(SpeechEvaluator controller) {
		this.controller = controller;
	}
	
	/**
	 * Only resets the record view state. The recorder is not cancelled here.
	 */
	@Override
	public void run() {
		controller.view.resetRecordState();
	}
}
