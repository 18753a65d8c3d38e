package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

/**
 * The service title opens the dialog that switches the service.
 */
class ServiceTitleClickListener implements View.OnClickListener {

	final BookcaseFragment panel;

	ServiceTitleClickListener(BookcaseFragment panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		panel.showServiceDialog();
	}
}
