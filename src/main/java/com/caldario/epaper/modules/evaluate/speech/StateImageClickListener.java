package com.caldario.epaper.modules.evaluate.speech;

import android.view.View;

class StateImageClickListener implements View.OnClickListener {

	final StartRecordTask task;

	StateImageClickListener(StartRecordTask task) {
		this.task = task;
	}

	/**
	 * Clicks do nothing while this listener is set.
	 */
	@Override
	public void onClick(View v) {
		// Do nothing
	}
}
