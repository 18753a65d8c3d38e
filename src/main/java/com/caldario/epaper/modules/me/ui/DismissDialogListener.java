package com.caldario.epaper.modules.me.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	DismissDialogListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}

	final SettingActivity activity;
}
