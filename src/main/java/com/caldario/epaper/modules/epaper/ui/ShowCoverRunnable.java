package com.caldario.epaper.modules.epaper.ui;

import android.graphics.Bitmap;

import com.caldario.mobilelib.utils.BitmapCacheUtils;

/**
 * On the UI thread: fades in the blurred cover of the selected book as the background, if that
 * book is still the selected one.
 */
class ShowCoverRunnable implements Runnable {

	final BookcaseFragment panel;

	final CoverInfo info;

	ShowCoverRunnable(BookcaseFragment panel, CoverInfo info) {
		this.panel = panel;
		this.info = info;
	}

	@Override
	public void run() {
		if (panel.activity == null || panel.currentPosition != info.position) {
			return;
		}
		Bitmap bitmap = BitmapCacheUtils.getBitmap(info.blurKey());
		if (bitmap == null) {
			return;
		}
		info.bitmap = bitmap;
		panel.blurImage.setImageBitmap(bitmap);
		panel.blurImage.startAnimation(panel.fadeAnimation);
		panel.showBlurBackground(bitmap);
	}
}
