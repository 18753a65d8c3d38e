package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.mobilelib.callback.AvertRepeatClickListener;
import com.caldario.mobilelib.utils.TaskExecutor;

class ClearCacheClickListener extends AvertRepeatClickListener {

	ClearCacheClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void avertRepeatOnClick(View v) {
		activity.optionsDialog.dismiss();
		activity.showMiddleProgressBar(activity.getTitleText());
		TaskExecutor.getInstance().execute(new ClearCacheRunnable(this), 10);
	}

	final SettingActivity activity;
}
