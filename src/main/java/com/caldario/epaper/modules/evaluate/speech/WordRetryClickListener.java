/*
 * Handles the retry button of the word no-score dialog: it posts SpeechEvent(2), turns retrying
 * back on and closes the dialog. Unlike skip, it leaves index alone, so index still names the same
 * word.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.content.DialogInterface;

import com.caldario.epaper.modules.evaluate.bean.SpeechEvent;
import com.caldario.eventbus.EventBusManager;

class WordRetryClickListener implements DialogInterface.OnClickListener {

	final WordNoScoreDialogTask task;

	WordRetryClickListener(WordNoScoreDialogTask task) {
		this.task = task;
	}

	/**
	 * Retry sets retryable to true and prompted to false, so the next score below 20 prompts
	 * again.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		EventBusManager.getInstance().post(new SpeechEvent(2));
		task.controller.retryable = true;
		task.controller.prompted = false;// 以便再次提示
		dialog.dismiss();
	}
}
