/*
 * Animation listener for the bookcase background fade. Only the end is handled: there the fragment
 * drops its older bitmaps, so they stay held while the fade still draws them.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.animation.Animation;

/**
 * When the new background has faded in, the backgrounds it replaced are let go.
 */
class FadeAnimationListener implements Animation.AnimationListener {

	final BookcaseFragment fragment;

	FadeAnimationListener(BookcaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		fragment.clearBitmapCache();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
