/*
 * On a tap, opens the catalogue for the fragment's currentEpaper, with both trailing arguments
 * zero. Nothing happens while no book is selected.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;

/**
 * Opens the catalogue of the book whose enlarged cover was tapped.
 */
class SelectedCoverClickListener implements View.OnClickListener {

	final BookcaseFragment fragment;

	SelectedCoverClickListener(BookcaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.currentEpaper != null) {
			ActivityNavigator.openCatalog(StringIds.go_back, fragment.activity,
					fragment.currentEpaper, 0, 0);
		}
	}
}
