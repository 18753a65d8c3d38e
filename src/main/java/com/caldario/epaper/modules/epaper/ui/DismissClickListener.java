package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

/**
 * Closes the panel's delete dialog, which must already exist when clicked.
 */
class DismissClickListener implements View.OnClickListener {

	final BookcaseFragment panel;
	
	DismissClickListener(BookcaseFragment panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		panel.deleteDialog.dismiss();
	}
}
