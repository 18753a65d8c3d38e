/*
 * Handles the reply to a trial request for one service. A positive result moves on to
 * showServiceDetails for that service. A negative result, or either failure, re-enables the
 * button, shows an error toast and hides the progress bar.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.ExperimentService;
import com.caldario.epaper.modules.me.bean.Service;
import com.caldario.mobilelib.callback.BaseCallback;

class ExperimentCallback extends BaseCallback {

	ExperimentCallback(ServicesActivity activity, Service service) {
		this.activity = activity;
		this.service = service;
	}

	@Override
	public void success(Object data) {
		ExperimentService experiment = (ExperimentService) data;
		// On a positive result the enabled flag and the progress bar are not reset here.
		if (experiment.isResult()) {
			activity.showServiceDetails(service);
		} else {
			// ExperimentClickListener cleared this flag. Setting it back allows another attempt.
			activity.enabled = true;
			activity.showToastError(StringIds.experiment_error);
			activity.hideMiddleProgressBar();
		}
	}

	@Override
	public void failed(Object data) {
		activity.enabled = true;
		activity.showToastError(StringIds.connect_disable);
		activity.hideMiddleProgressBar();
	}

	@Override
	public void failed(int errorCode, Object data) {
		activity.enabled = true;
		activity.showToastError(String.valueOf(data));
		activity.hideMiddleProgressBar();
	}

	final ServicesActivity activity;

	final Service service;
}
