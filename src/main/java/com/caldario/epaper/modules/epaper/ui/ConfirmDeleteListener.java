/*
 * Handles the OK press of the delete confirmation. It marks the parent's service detail deleted,
 * tells the user with a message that names the service type or uses a generic text when the name
 * is empty, and marks the matching entry in the app's service list. It then writes that list to
 * the cache, reloads the fragment's services and selects the first one, or null when none remain.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.util.CacheManager;

import java.io.Serializable;
import java.util.List;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	
	final DeleteServiceClickListener parent;

	ConfirmDeleteListener(DeleteServiceClickListener parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The fragment's delete dialog must already exist when this runs.
		parent.fragment.deleteDialog.dismiss();
		parent.detail.setDeleted(true);

		final String serviceName = parent.detail
				.getServiceTypeName();
		parent.fragment.showMessage(
				TextUtils.isEmpty(serviceName) ? parent.fragment.context
						.getString(StringIds.no_name_service_deleted)
						: parent.fragment.context.getString(
								StringIds.service_deleted, parent.detail
										.getServiceTypeName()));

		List<ServiceDetail> serviceList = parent.fragment.app
				.getServiceList();
		if (serviceList != null) {
			// The entry is found by ServiceDetail equality, and -1 leaves the list unchanged.
			int pos = serviceList.indexOf(parent.detail);
			if (pos != -1 && pos < serviceList.size()) {
				serviceList.get(pos).setDeleted(true);
			}
		}
		// This runs even when the list is null, in which case null goes into the cache.
		CacheManager
				.getInstance()
				.put("SHARE_KEY_SERVICE_DETAIL_LIST",
						(Serializable) serviceList);
		parent.fragment.loadServiceList();
		ServiceDetail firstService = null;
		if (!parent.fragment.serviceList.isEmpty()) {
			firstService = parent.fragment.serviceList.get(0);
		}
		parent.fragment.selectService(firstService);
	}
}
