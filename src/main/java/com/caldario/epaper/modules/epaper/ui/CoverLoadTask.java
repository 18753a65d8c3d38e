/*
 * Runnable that asks the bookcase fragment to decode one cover, and decodes a second time when the
 * first pass left no source but the cache now holds the picture.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.mobilelib.utils.BitmapCacheUtils;

/**
 * Loads one cover and blurs it. A cover not yet cached is fetched first and then decoded again.
 */
class CoverLoadTask implements Runnable {

	final BookcaseFragment fragment;

	final CoverInfo info;

	CoverLoadTask(BookcaseFragment fragment, CoverInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void run() {
		fragment.decodeCover(info);
		if (info.source == null && BitmapCacheUtils.getBitmap(info.url) != null) {
			fragment.decodeCover(info);
		}
	}
}
