package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.me.upload.MeNavigator;

/**
 * Opens the service type screen for this detail's type. The result returns to the fragment under
 * request code 104.
 */
class ServiceTypeClickListener implements View.OnClickListener {

	final BookcaseFragment fragment;
	
	final ServiceDetail detail;

	ServiceTypeClickListener(BookcaseFragment fragment, ServiceDetail detail) {
		this.fragment = fragment;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		MeNavigator.startServiceTypeActivity(fragment.context,
				fragment, StringIds.go_back, detail.getServiceType(),
				104);
	}
}
