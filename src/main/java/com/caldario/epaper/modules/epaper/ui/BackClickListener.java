/*
 * Finishes its ContentActivity without setting a result, so a caller that is waiting for one
 * receives RESULT_CANCELED.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

/**
 * The title bar's back closes the content screen.
 */
class BackClickListener implements View.OnClickListener {

	final ContentActivity activity;

	BackClickListener(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
