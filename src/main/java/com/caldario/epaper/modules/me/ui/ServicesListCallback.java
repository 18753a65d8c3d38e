/*
 * Shows a first service list, then calls loadServices whether the request succeeded or failed. A
 * second load therefore follows in every case.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.me.bean.Service;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

class ServicesListCallback extends BaseCallback {

	ServicesListCallback(ServicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object data) {
		// Clearing before adding replaces the rows instead of appending duplicates.
		activity.serviceAdapter.clear();
		activity.serviceAdapter.addServices((List<Service>) data);
		activity.loadServices();
	}

	@Override
	public void failed(Object data) {
		activity.loadServices();
	}

	@Override
	public void failed(int errorCode, Object data) {
		activity.loadServices();
	}

	final ServicesActivity activity;
}
