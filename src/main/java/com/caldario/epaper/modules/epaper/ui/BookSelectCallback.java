/*
 * Fills the add-book list and switches the empty view on or off.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

/**
 * The cached books of the service for the add-book list; with none, the empty view shows.
 */
class BookSelectCallback extends BaseCallback {

	final AddBookActivity activity;

	BookSelectCallback(AddBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object result) {
		// An unchecked cast: a list of another element type is not caught here and fails only when
		// an element is read as EpaperInfo.
		List<EpaperInfo> books = (List<EpaperInfo>) result;
		// The adapter is given the list even when it is null; the empty view then shows.
		activity.bookAdapter.setList(books);
		activity.emptyView.setVisibility(books == null || books.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void failed(int code, Object error) {
		// Only the coded failure is overridden here; it hides no rows and only shows the empty
		// view.
		activity.emptyView.setVisibility(View.VISIBLE);
	}
}
