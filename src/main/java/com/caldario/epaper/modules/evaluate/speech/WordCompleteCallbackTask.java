/*
 * When run, reports the word exercise as completed by calling notifyCompleted(true) on the
 * EvaluateThread's controller.
 */
package com.caldario.epaper.modules.evaluate.speech;

class WordCompleteCallbackTask implements Runnable {

	final EvaluateThread task;

	WordCompleteCallbackTask(EvaluateThread task) {
		this.task = task;
	}

	/**
	 * Posted only when the loop ends without operateStatus 5.
	 */
	@Override
	public void run() {
		task.controller.notifyCompleted(true);
	}
}
