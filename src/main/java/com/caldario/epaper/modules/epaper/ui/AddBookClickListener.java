package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;

/**
 * Opens the screen that adds books of the service to the bookcase. The added book returns to the
 * panel under request code 102.
 */
class AddBookClickListener implements View.OnClickListener {

	final BookcaseFragment panel;

	AddBookClickListener(BookcaseFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openAddBook(StringIds.go_back, panel.activity, panel, 102);
	}
}
