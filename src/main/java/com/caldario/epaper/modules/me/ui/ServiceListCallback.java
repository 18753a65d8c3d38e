/*
 * Fills the services screen from a fetched list and caches that list. On success it replaces the
 * adapter contents, hides the progress bar and stores the list under SHARE_KEY_SERVICE_LIST.
 * Either failure shows an error toast and hides the progress bar.
 */
package com.caldario.epaper.modules.me.ui;

import java.io.Serializable;
import java.util.List;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.Service;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;

class ServiceListCallback extends BaseCallback {

	ServiceListCallback(ServicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object data) {
		activity.serviceAdapter.clear();
		List<Service> service = (List<Service>) data;
		activity.serviceAdapter.addServices(service);
		activity.hideMiddleProgressBar();
		// The list the response delivers must be Serializable, or this cast throws a
		// ClassCastException.
		CacheManager.getInstance().put("SHARE_KEY_SERVICE_LIST", (Serializable)service, false);
	}

	@Override
	public void failed(Object data) {
		activity.showToastError(StringIds.connect_disable);
		activity.hideMiddleProgressBar();
	}

	@Override
	public void failed(int errorCode, Object data) {
		activity.showToastError(String.valueOf(data));
		activity.hideMiddleProgressBar();
	}

	final ServicesActivity activity;
}
