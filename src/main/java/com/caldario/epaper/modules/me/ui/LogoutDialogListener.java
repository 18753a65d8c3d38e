/*
 * Runs when logout is confirmed. It shows a progress indicator titled with the setting text and
 * switches the confirm dialog's message to the logout text. Then it hands LogoutRunnable to
 * another thread at maximum priority.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.DialogInterface;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.widget.ConfirmDialog;

class LogoutDialogListener implements DialogInterface.OnClickListener {

	LogoutDialogListener(SettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, int which) {
		activity.showMiddleProgressBar(activity
				.getString(StringIds.setting));
		dialog.setMessage(activity.getString(StringIds.logout));
		// The DialogInterface is passed along so the worker can dismiss it once the progress
		// indicator is up.
		activity.executeOtherThread(new LogoutRunnable(this, dialogInterface), Thread.MAX_PRIORITY);

	}

	final SettingActivity activity;

	final ConfirmDialog dialog;
}
