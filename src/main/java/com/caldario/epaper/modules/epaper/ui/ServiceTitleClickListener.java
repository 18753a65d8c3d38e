/*
 * Forwards every tap on its view to the fragment's showServiceDialog and keeps no state of its
 * own.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

/**
 * The service title opens the dialog that switches the service.
 */
class ServiceTitleClickListener implements View.OnClickListener {

	final BookcaseFragment fragment;

	ServiceTitleClickListener(BookcaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showServiceDialog();
	}
}
