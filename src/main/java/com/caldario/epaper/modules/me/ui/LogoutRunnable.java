/*
 * Worker-thread part of logout. It dismisses the confirm dialog, sets RESULT_OK on the settings
 * screen, then calls UserUtils.logout with the activity.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.caldario.epaper.util.UserUtils;

class LogoutRunnable implements Runnable {

	LogoutRunnable(LogoutDialogListener listener, DialogInterface dialogInterface) {
		this.listener = listener;
		this.dialogInterface = dialogInterface;
	}

	@Override
	public void run() {
		dialogInterface.dismiss();
		listener.activity.setResult(Activity.RESULT_OK);
		UserUtils.logout(listener.activity);
	}

	final LogoutDialogListener listener;

	final DialogInterface dialogInterface;
}
