/*
 * Time-out check for a word recording, posted delayMillis after the start: a running recorder is
 * stopped for scoring, and otherwise the controller starts recording again.
 */
package com.caldario.epaper.modules.evaluate.speech;

class WordRecordCheckTask implements Runnable {

	final WordStartRecordTask task;

	WordRecordCheckTask(WordStartRecordTask task) {
		this.task = task;
	}

	/**
	 * Runs after delayMillis and stops a running recorder.
	 */
	@Override
	public void run() {
		if (task.controller.isRecording()) {
			task.controller.engine.stop();
		} else {
			// 开始录音失败，但未触发出错回调时，重试
			task.controller.restartRecord();
		}
	}
}
