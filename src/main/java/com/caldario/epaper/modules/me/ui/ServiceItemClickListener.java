/*
 * Opens the detail screen for a tapped service row through MeNavigator. It passes the service id
 * and the constant 22.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.Service;
import com.caldario.epaper.modules.me.upload.MeNavigator;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {

	ServiceItemClickListener(ServicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Service service = (Service) parent.getItemAtPosition(position);
		// Positions that yield no Service item are ignored, so nothing opens for them.
		if (service != null) {
			MeNavigator.openServiceDetail(activity, StringIds.go_back, service.getId(), 22);
		}
	}

	final ServicesActivity activity;
}
