/*
 * Item-click handler for the bookcase gallery: it looks up the tapped book in the fragment's
 * adapter and opens that book's catalogue screen from the fragment's activity.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;

/**
 * Opens the catalogue of the book tapped in the gallery.
 */
class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final BookcaseFragment fragment;

	GalleryItemClickListener(BookcaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EpaperInfo epaper = (EpaperInfo) fragment.epaperAdapter.getItem(position);
		// A position with no book gives null, and then the tap does nothing.
		if (epaper != null) {
			ActivityNavigator.openCatalog(StringIds.go_back, fragment.activity,
					epaper, 0, 0);
		}
	}
}
