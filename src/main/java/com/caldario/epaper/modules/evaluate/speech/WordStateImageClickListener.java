/*
 * Click listener placed on the state image while a word records, so taps there do nothing until it
 * is replaced.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.view.View;

class WordStateImageClickListener implements View.OnClickListener {

	final WordStartRecordTask task;

	WordStateImageClickListener(WordStartRecordTask task) {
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
