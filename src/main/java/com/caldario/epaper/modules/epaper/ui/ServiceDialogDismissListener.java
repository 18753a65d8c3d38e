/*
 * Clearing dialogShown on dismiss lets a later title tap open the dialog again. The service title
 * text is also made visible again.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * When the service dialog closes, the title shows again and the dialog may be opened anew.
 */
class ServiceDialogDismissListener implements DialogInterface.OnDismissListener {

	final BookcaseFragment fragment;

	ServiceDialogDismissListener(BookcaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.dialogShown = false;
		fragment.serviceTitleText.setVisibility(View.VISIBLE);
	}
}
