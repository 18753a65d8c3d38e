/*
 * Handles the bookcase's add button by starting the add-book screen through ActivityNavigator. It
 * passes the fragment as well as its activity, so the fragment can match request code 102 when the
 * result comes back.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;

/**
 * Opens the screen that adds books of the service to the bookcase. The added book returns to the
 * fragment under request code 102.
 */
class AddBookClickListener implements View.OnClickListener {

	final BookcaseFragment fragment;

	AddBookClickListener(BookcaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.openAddBook(StringIds.go_back, fragment.activity, fragment, 102);
	}
}
