/*
 * Closes the settings activity's options dialog when its view is clicked. Clicks arrive through
 * avertRepeatOnClick.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;

class DismissClickListener extends AvertRepeatOnClickListener {

	DismissClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void avertRepeatOnClick(View v) {
		activity.optionsDialog.dismiss();
	}

	final SettingActivity activity;
}
