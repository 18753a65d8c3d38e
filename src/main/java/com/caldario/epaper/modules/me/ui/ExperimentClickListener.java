/*
 * Starts a trial for the service bound to one row's button.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.epaper.modules.me.bean.Service;

class ExperimentClickListener implements View.OnClickListener {

	ExperimentClickListener(ServiceButtonBinder serviceButtonBinder, Object item) {
		this.binder = serviceButtonBinder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The enabled flag blocks repeat taps. It is cleared before the request and set back by
		// the request callbacks.
		if (binder.activity.enabled) {
			binder.activity.enabled = false;
			binder.activity.openExperiment((Service) item);
		}
	}

	final ServiceButtonBinder binder;

	final Object item;
}
