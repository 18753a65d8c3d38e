/*
 * Closes the speech activity on click, then asks MeNavigator to open page 1 with the go_back
 * string and 0.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.DialogInterface;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.upload.MeNavigator;

/**
 * 点击后关闭当前页面并跳转
 * @className FinishDialogListener
 *
 */
class FinishDialogListener implements DialogInterface.OnClickListener {
	final BaseSpeechActivity activity;

	FinishDialogListener(BaseSpeechActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		// finish only schedules the close, so the jump that follows still runs with this activity
		// as its context.
		activity.finish();
		MeNavigator.jumpToPage(1, activity,
				StringIds.go_back, 0);
	}

}
