/*
 * Each time a page is selected, stores its index as the activity's lastPage and scrolls the
 * gallery to the same position. Scroll progress and scroll state changes are ignored.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.support.v4.view.ViewPager;

/**
 * Keeps the module index in step with the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

	final ContentActivity activity;

	PageChangeListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.lastPage = position;
		activity.scrollGalleryTo(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
