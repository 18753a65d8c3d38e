/*
 * Adds one to the activity's workTime on each run. The tick length is set wherever this task is
 * scheduled.
 */
package com.caldario.epaper.modules.evaluate.ui;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
	final BaseSpeechActivity activity;

	TimerTickTask(BaseSpeechActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {
		activity.workTime++;
	}

}
