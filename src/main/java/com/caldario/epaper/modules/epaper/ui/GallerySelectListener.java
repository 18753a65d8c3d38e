/*
 * Keeps the content activity's pager in step with the index gallery: the selected position is
 * stored on the activity and the pager is moved to it.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A module picked in the index shows its page.
 */
class GallerySelectListener implements AdapterView.OnItemSelectedListener {

	final ContentActivity activity;

	GallerySelectListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.currentIndex = position;
		// Moving only when the pages differ avoids a redundant setCurrentItem when the pager
		// already shows that page.
		if (activity.pager.getCurrentItem() != position) {
			activity.pager.setCurrentItem(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
