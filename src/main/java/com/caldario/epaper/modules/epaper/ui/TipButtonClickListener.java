/*
 * Each tap starts the services screen through MeNavigator, passing the fragment's context, the
 * fragment itself and request code 100. The fragment must check for that code when its results
 * arrive.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.upload.MeNavigator;

/**
 * With no service, the "go shopping" button opens the services screen. The result returns to
 * the fragment under request code 100.
 */
class TipButtonClickListener implements View.OnClickListener {

	final BookcaseFragment fragment;

	TipButtonClickListener(BookcaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		MeNavigator.startServiceActivity(StringIds.go_back, fragment.context,
				fragment, 100);
	}
}
