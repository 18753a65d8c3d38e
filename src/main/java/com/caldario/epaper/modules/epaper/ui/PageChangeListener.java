package com.caldario.epaper.modules.epaper.ui;

import android.support.v4.view.dj;

/**
 * Keeps the module index in step with the page shown.
 */
class PageChangeListener implements dj {

	final ContentActivity activity;

	PageChangeListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void a(int position) {
		activity.lastPage = position;
		activity.scrollGalleryTo(position);
	}

	@Override
	public void b(int state) {
	}
}
