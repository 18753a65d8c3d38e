/*
 * On click, asks the user to confirm deleting this service detail, with its type name in the
 * message. Only the OK button, set in the negative slot, gets ConfirmDeleteListener, which does
 * the deletion. Cancel, in the positive slot, only closes.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.mobilelib.widget.CommonDialog;

class DeleteServiceClickListener implements
		View.OnClickListener {

	final BookcaseFragment fragment;
	
	final ServiceDetail detail;

	DeleteServiceClickListener(BookcaseFragment fragment, ServiceDetail detail) {
		this.fragment = fragment;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		CommonDialog dialog = new CommonDialog(fragment.context);
		dialog.setMessage(fragment.context.getString(
				StringIds.confirm_delete_service,
				detail.getServiceTypeName()));
		dialog.setPositiveButton(android.R.string.cancel, null);
		dialog.setNegativeButton(android.R.string.ok, new ConfirmDeleteListener(this));
		dialog.show();
	}
}
