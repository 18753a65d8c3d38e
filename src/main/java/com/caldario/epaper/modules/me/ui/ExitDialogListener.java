/*
 * Dialog button handler that finishes the services screen without setting a result, whichever
 * button was pressed.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {

	ExitDialogListener(ServicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

	final ServicesActivity activity;
}
