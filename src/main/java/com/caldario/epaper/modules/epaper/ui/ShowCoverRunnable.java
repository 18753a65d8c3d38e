/*
 * Shows the blurred cover only if the fragment still has an activity and this cover's position is
 * still the current one. The bitmap is looked up by the cover's blur key.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.graphics.Bitmap;

import com.caldario.mobilelib.utils.BitmapCacheUtils;

/**
 * On the UI thread: fades in the blurred cover of the selected book as the background, if that
 * book is still the selected one.
 */
class ShowCoverRunnable implements Runnable {

	final BookcaseFragment fragment;

	final CoverInfo info;

	ShowCoverRunnable(BookcaseFragment fragment, CoverInfo info) {
		this.fragment = fragment;
		this.info = info;
	}

	@Override
	public void run() {
		// A cover that finishes loading after the selection moved is dropped here. A late result
		// therefore never replaces another book's background.
		if (fragment.activity == null || fragment.currentPosition != info.position) {
			return;
		}
		Bitmap bitmap = BitmapCacheUtils.getBitmap(info.blurKey());
		if (bitmap == null) {
			return;
		}
		info.bitmap = bitmap;
		fragment.blurImage.setImageBitmap(bitmap);
		fragment.blurImage.startAnimation(fragment.fadeAnimation);
		fragment.showBlurBackground(bitmap);
	}
}
