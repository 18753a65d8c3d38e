/*
 * Long-click handler that opens the book edit screen on behalf of the bookcase fragment, so the
 * screen's result reaches the fragment.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;

import java.util.ArrayList;

/**
 * A long press on the gallery opens the screen that removes books from the bookcase. The result
 * returns to the fragment under request code 103.
 */
class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final BookcaseFragment fragment;

	GalleryItemLongClickListener(BookcaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The list is copied, so removals made on it leave the adapter's own list as it is; the
		// pressed position is not used.
		ActivityNavigator.openEditBook(StringIds.go_back, fragment.activity, fragment,
				new ArrayList<EpaperInfo>(fragment.epaperAdapter.getList()), 103);
		// Returning true consumes the press, so no item click follows it.
		return true;
	}
}
