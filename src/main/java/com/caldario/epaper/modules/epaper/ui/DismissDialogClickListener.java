package com.caldario.epaper.modules.epaper.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog. The panel reference is kept but not used here.
 */
class DismissDialogClickListener implements View.OnClickListener {

	final BookcaseFragment panel;
	
	final Dialog dialog;

	DismissDialogClickListener(BookcaseFragment panel, Dialog dialog) {
		this.panel = panel;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
