/*
 * Dismisses whichever dialog delivered the click, regardless of which button "which" names. It
 * leaves the settings activity untouched.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	DismissDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final SettingActivity activity;
}
