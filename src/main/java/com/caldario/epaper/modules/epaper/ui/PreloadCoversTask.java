/*
 * Works through a snapshot of the books and builds one CoverInfo per book, holding its cover URL
 * and its index. Each entry is registered in the fragment's shared loadingList and then its load
 * is started.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.modules.epaper.bean.EpaperInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Queues the covers of the books, in gallery order, for the blurred background. Each entry of the
 * fragment's loadingList has the same position as its book in the gallery.
 */
class PreloadCoversTask implements Runnable {

	final BookcaseFragment fragment;

	final List<EpaperInfo> books;

	PreloadCoversTask(BookcaseFragment fragment, List<EpaperInfo> books) {
		this.fragment = fragment;
		// A copy, since the gallery's list may change while this runs.
		this.books = new ArrayList<EpaperInfo>(books);
	}

	@Override
	public void run() {
		for (int i = 0; i < books.size(); i++) {
			CoverInfo info = new CoverInfo();
			info.url = books.get(i).getCover();
			info.position = i;
			// Each add holds the list's own lock. The entry is registered before loadCover is
			// called for it.
			synchronized (fragment.loadingList) {
				fragment.loadingList.add(info);
			}
			fragment.loadCover(info);
		}
	}
}
