/*
 * Handles the skip button of the word no-score dialog: it posts SpeechEvent(2), turns retrying off
 * and moves the controller's index on to the next word, then closes the dialog.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.content.DialogInterface;

import com.caldario.epaper.modules.evaluate.bean.SpeechEvent;
import com.caldario.eventbus.EventBusManager;

class StepWordClickListener implements DialogInterface.OnClickListener {

	final WordNoScoreDialogTask task;

	StepWordClickListener(WordNoScoreDialogTask task) {
		this.task = task;
	}

	/**
	 * Skipping sets retryable to false, so the next result cannot prompt, and moves index on to
	 * the next word.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EventBusManager.getInstance().post(new SpeechEvent(2));
		task.controller.retryable = false;
		task.controller.index++;
		dialog.dismiss();
	}
}
