/*
 * Reads the picked book from the adapter by its position and starts the catalogue through
 * ActivityNavigator, passing the activity so the result returns to it.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;

/**
 * Opens the catalogue of the picked book in add mode. Its "add to bookcase" answers request 1,
 * which AddBookActivity passes on.
 */
class BookItemClickListener implements AdapterView.OnItemClickListener {

	final AddBookActivity activity;

	BookItemClickListener(AddBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		EpaperInfo book = (EpaperInfo) parent.getItemAtPosition(position);
		// A position with no book behind it opens nothing.
		if (book != null) {
			ActivityNavigator.openCatalog(StringIds.go_back, activity, book, 1, 1);
		}
	}
}
