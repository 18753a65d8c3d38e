/*
 * Starts cache clearing. It closes the options dialog, shows a progress indicator titled with the
 * screen title, and runs ClearCacheRunnable through the task executor.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;
import com.caldario.mobilelib.utils.TaskExecutor;

class ClearCacheClickListener extends AvertRepeatOnClickListener {

	ClearCacheClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void avertRepeatOnClick(View v) {
		activity.optionsDialog.dismiss();
		activity.showMiddleProgressBar(activity.getTitleText());
		// Deletion runs off the UI thread. ClearCacheUiRunnable later hides this progress
		// indicator.
		TaskExecutor.getInstance().execute(new ClearCacheRunnable(this), Thread.MAX_PRIORITY);
	}

	final SettingActivity activity;
}
