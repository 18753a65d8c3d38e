/*
 * Touch listener on the catalogue's introduction; the view passed in must be a TextView, since it
 * is cast to one.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A long introduction scrolls in its own box: while it is touched, the page around it does not
 * take the gesture.
 */
class HeaderTouchListener implements View.OnTouchListener {

	final CatalogActivity activity;

	HeaderTouchListener(CatalogActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TextView textView = (TextView) v;
		// The scrolling movement method is set on the first touch only.
		if (textView.getMovementMethod() == null) {
			textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		}
		// True for down and move events; up or cancel hand the gesture back to the parent.
		boolean touching = event.getActionMasked() != MotionEvent.ACTION_UP
				&& event.getActionMasked() != MotionEvent.ACTION_CANCEL;
		v.getParent().requestDisallowInterceptTouchEvent(touching);
		// Returning false lets the text view handle the event itself, so it still scrolls.
		return false;
	}
}
