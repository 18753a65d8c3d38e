package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

/**
 * Closes the fragment's delete dialog, which must already exist when clicked.
 */
class DismissClickListener implements View.OnClickListener {

	final BookcaseFragment fragment;
	
	DismissClickListener(BookcaseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.deleteDialog.dismiss();
	}
}
