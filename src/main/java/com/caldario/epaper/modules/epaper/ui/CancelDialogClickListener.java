package com.caldario.epaper.modules.epaper.ui;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the given dialog. The fragment reference is kept but not used here.
 */
class CancelDialogClickListener implements View.OnClickListener {

	final BookcaseFragment fragment;
	
	final Dialog dialog;

	CancelDialogClickListener(BookcaseFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
