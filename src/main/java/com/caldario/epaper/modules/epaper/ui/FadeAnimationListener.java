package com.caldario.epaper.modules.epaper.ui;

import android.view.animation.Animation;

/**
 * When the new background has faded in, the backgrounds it replaced are let go.
 */
class FadeAnimationListener implements Animation.AnimationListener {

	final BookcaseFragment panel;

	FadeAnimationListener(BookcaseFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		panel.clearBitmapCache();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
