/*
 * Handles the reply to a service request that returns no data. On success it re-enables the
 * buttons and refreshes the adapter from the application's service list. It also shows the success
 * message with the service name, hides the progress bar and sets RESULT_OK. Either failure
 * re-enables the buttons, shows an error toast and hides the progress bar.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.Service;
import com.caldario.mobilelib.callback.BaseCallback;

class ServiceBuyCallback extends BaseCallback {

	ServiceBuyCallback(ServicesActivity activity, Service service) {
		this.activity = activity;
		this.service = service;
	}

	@Override
	public void success() {
		activity.enabled = true;
		activity.serviceAdapter.setDetails(activity.app.getServiceList());
		activity.showExperimentSuccess(service.getName());
		activity.hideMiddleProgressBar();
		activity.setResult(Activity.RESULT_OK);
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
