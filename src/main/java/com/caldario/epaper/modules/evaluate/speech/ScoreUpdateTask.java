/*
 * Forwards the stored score to callback.onScoreChanged on whichever thread runs the task.
 */
package com.caldario.epaper.modules.evaluate.speech;

class ScoreUpdateTask implements Runnable {
	
	final SpeechController controller;
	final float score;
	
	ScoreUpdateTask(SpeechController controller, float score) {
		this.controller = controller;
		this.score = score;
	}
	
	@Override
	public void run() {
		controller.callback.onScoreChanged(score);
	}
}
