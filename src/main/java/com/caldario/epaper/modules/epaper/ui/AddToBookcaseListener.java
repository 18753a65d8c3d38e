/*
 * Marks the book shown in the catalogue as added and returns it to the caller as RESULT_OK.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * "Add to bookcase": the book, marked added, goes back to the caller under INTENT_FLAG_OBJ and
 * the catalogue closes.
 */
class AddToBookcaseListener implements View.OnClickListener {

	final CatalogActivity activity;

	AddToBookcaseListener(CatalogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Set before putExtra, so the extra sent back carries added as true.
		activity.epaperInfo.setAdded(true);
		Intent data = new Intent();
		data.putExtra("INTENT_FLAG_OBJ", activity.epaperInfo);
		// setResult comes before finish so the result reaches the caller.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
