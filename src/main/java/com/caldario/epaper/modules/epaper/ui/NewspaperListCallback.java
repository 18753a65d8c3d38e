/*
 * Merges the books just added into the cached book list once that list has been read. On success
 * it updates and writes back the list that was read. On failure it overwrites the cache with a
 * copy of epaperList. Both paths write under the fragment's newspaper list key.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes books just put in the bookcase into the cached book list of the service, marked added.
 * With no cached list, the bookcase's books become it.
 */
class NewspaperListCallback extends BaseCallback {

	final BookcaseFragment fragment;

	final List<EpaperInfo> epaperList;

	final ArrayList<EpaperInfo> addedList;

	NewspaperListCallback(BookcaseFragment fragment, List<EpaperInfo> epaperList,
			ArrayList<EpaperInfo> addedList) {
		this.fragment = fragment;
		this.epaperList = epaperList;
		this.addedList = addedList;
	}

	@Override
	public void success(Object result) {
		List<EpaperInfo> cached = (List<EpaperInfo>) result;
		// indexOf matches by EpaperInfo equality. A book already in the cache is only marked
		// added, so no duplicate entry appears. A new book is marked and appended at the end.
		for (EpaperInfo book : addedList) {
			int pos = cached.indexOf(book);
			if (pos != -1) {
				cached.get(pos).setAdded(true);
			} else {
				book.setAdded(true);
				cached.add(book);
			}
		}
		CacheManager.getInstance().put(fragment.getNewspaperListKey(), (Serializable) cached);
	}

	@Override
	public void failed(int code, Object error) {
		CacheManager.getInstance().put(fragment.getNewspaperListKey(),
				new ArrayList<EpaperInfo>(epaperList));
	}
}
