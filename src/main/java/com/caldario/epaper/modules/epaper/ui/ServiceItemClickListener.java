/*
 * Handles a click in the service picker dialog. A position inside the fragment's service list
 * closes the dialog and selects that service. Any position at or past the list size opens the
 * service screen instead.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Dialog;
import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.adapter.ServiceItemCallback;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.me.upload.MeNavigator;

class ServiceItemClickListener implements
		ServiceItemCallback {

	final BookcaseFragment fragment;
	
	final Dialog dialog;

	ServiceItemClickListener(BookcaseFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (position < fragment.serviceList.size()) {
			dialog.dismiss();

			ServiceDetail detail = fragment.serviceList.get(position);
			// This is computed before selectService runs, against the app's current service. The
			// gallery jumps back to its first item only when there is no current service or its
			// type differs. For example, moving between two services of the same type keeps the
			// gallery position.
			boolean typeChanged = true;
			if(fragment.app.getServiceDetail() != null) {
				typeChanged = fragment.app.getServiceDetail().getServiceType() 
						!= detail.getServiceType();
			}
			fragment.selectService(detail);
			if(typeChanged) {
				fragment.bookcaseGallery.setSelection(0);
			}

			// An expired service then opens the delete dialog right after it is selected.
			if (detail != null && detail.isbExpired()) {
				fragment.showDeleteDialog(detail);
			}
		} else {
			// The result comes back to the fragment under request code 100.
			MeNavigator.startServiceActivity(
					StringIds.go_back, fragment.context, fragment,
					100);
		}
	}
}
