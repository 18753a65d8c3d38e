package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.mobilelib.callback.AvertRepeatClickListener;

class DismissClickListener extends AvertRepeatClickListener {

	DismissClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void avertRepeatOnClick(View v) {
		activity.optionsDialog.dismiss();
	}

	final SettingActivity activity;
}
