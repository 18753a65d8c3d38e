package com.caldario.epaper.modules.evaluate.speech;

class RecorderStopTask implements Runnable {
	
	final SpeechController controller;
	
	RecorderStopTask(SpeechController controller) {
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
