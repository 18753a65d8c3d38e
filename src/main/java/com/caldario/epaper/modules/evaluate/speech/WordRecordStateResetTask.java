/*
 * Clears the record indicator on the controller's view; being a Runnable lets it be posted once a
 * recording ends.
 */
package com.caldario.epaper.modules.evaluate.speech;

class WordRecordStateResetTask implements Runnable {
	
	final SpeechController controller;
	
	WordRecordStateResetTask(SpeechController controller) {
		this.controller = controller;
	}
	
	/**
	 * Only resets the view's record state. The recorder itself is not touched.
	 */
	@Override
	public void run() {
		controller.view.resetRecordState();
	}
}
