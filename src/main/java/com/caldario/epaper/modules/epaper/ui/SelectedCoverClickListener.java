package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;

/**
 * Opens the catalogue of the book whose enlarged cover was tapped.
 */
class SelectedCoverClickListener implements View.OnClickListener {

	final BookcaseFragment panel;

	SelectedCoverClickListener(BookcaseFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		if (panel.currentEpaper != null) {
			ActivityNavigator.openCatalog(StringIds.go_back, panel.activity,
					panel.currentEpaper, 0, 0);
		}
	}
}
