/*
 * Dialog button handler that sets RESULT_OK and finishes the buy-service screen, whichever button
 * was pressed.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;
import android.content.DialogInterface;

class ExitBuyServiceListener implements DialogInterface.OnClickListener {

	ExitBuyServiceListener(BuyServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	final BuyServiceActivity activity;
}
