package com.caldario.epaper.modules.epaper.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * When the service dialog closes, the title shows again and the dialog may be opened anew.
 */
class ServiceDialogDismissListener implements DialogInterface.OnDismissListener {

	final BookcaseFragment panel;

	ServiceDialogDismissListener(BookcaseFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		panel.dialogShown = false;
		panel.serviceTitleText.setVisibility(View.VISIBLE);
	}
}
