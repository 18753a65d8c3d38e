/*
 * Scrolls the view to the controller's index as read when the task runs, not as it was when
 * EvaluateThread posted it.
 */
package com.caldario.epaper.modules.evaluate.speech;

class ScrollToWordTask implements Runnable {

	final EvaluateThread task;

	ScrollToWordTask(EvaluateThread task) {
		this.task = task;
	}

	@Override
	public void run() {
		// 滚动控制
		task.controller.view.scrollToWord(task.controller.index);
	}
}
