package com.caldario.epaper.modules.epaper.ui;

import android.app.Dialog;
import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.adapter.ServiceItemCallback;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.me.upload.MeNavigator;

/**
 * Picks a service from the dialog list, or opens the service screen for positions past the list.
 */
class ServiceItemClickListener implements
		ServiceItemCallback {

	final BookcaseFragment panel;
	
	final Dialog dialog;

	ServiceItemClickListener(BookcaseFragment panel, Dialog dialog) {
		this.panel = panel;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (position < panel.serviceList.size()) {
			dialog.dismiss();

			ServiceDetail detail = (ServiceDetail) panel.serviceList.get(position);
			// No previous selection counts as a type change, so the gallery returns to the first
			// book.
			boolean typeChanged = true;
			if(panel.app.getServiceDetail() != null) {
				typeChanged = panel.app.getServiceDetail().getServiceType() 
						!= detail.getServiceType();
			}
			panel.selectService(detail);
			if(typeChanged) {
				panel.bookcaseGallery.setSelection(0);
			}

			// An expired service prompts the delete dialog right after it is selected.
			if (detail != null && detail.isbExpired()) {
				panel.showDeleteDialog(detail);
			}
		} else {
			// The result comes back to the panel under request code 100.
			MeNavigator.startServiceActivity(
					StringIds.go_back, panel.context, panel,
					100);
		}
	}
}
