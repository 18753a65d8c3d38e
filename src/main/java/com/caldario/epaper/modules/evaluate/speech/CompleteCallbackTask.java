package com.caldario.epaper.modules.evaluate.speech;

class CompleteCallbackTask implements Runnable {

	final EvaluateThread task;

	CompleteCallbackTask(EvaluateThread task) {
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
