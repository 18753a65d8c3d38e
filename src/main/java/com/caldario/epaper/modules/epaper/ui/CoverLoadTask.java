package com.caldario.epaper.modules.epaper.ui;

import com.caldario.mobilelib.utils.BitmapCacheUtils;

/**
 * Loads one cover and blurs it. A cover not yet cached is fetched first and then decoded again.
 */
class CoverLoadTask implements Runnable {

	final BookcaseFragment panel;

	final CoverInfo info;

	CoverLoadTask(BookcaseFragment panel, CoverInfo info) {
		this.panel = panel;
		this.info = info;
	}

	@Override
	public void run() {
		panel.decodeCover(info);
		if (info.source == null && BitmapCacheUtils.getBitmap(info.url) != null) {
			panel.decodeCover(info);
		}
	}
}
