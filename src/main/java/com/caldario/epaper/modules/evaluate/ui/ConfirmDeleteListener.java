/*
 * On confirming deletion, this deletes the record path built from the string stored under the
 * activity's doWorkUuidKey. It then clears the activity's records and reports failed(null) to the
 * callback, so the caller carries on without the old records.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.DialogInterface;

import com.caldario.epaper.util.ResourcePaths;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.FileUtils;
import com.caldario.mobilelib.callback.BaseCallback;

/**
 * 删除确定按钮监听
 * @className ConfirmDeleteListener
 *
 */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final BaseSpeechActivity activity;
	final BaseCallback callback;

	ConfirmDeleteListener(BaseSpeechActivity activity,
			BaseCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FileUtils.delete(ResourcePaths.getRecordPath(CWSys
				.getSharedString(activity.doWorkUuidKey())));
		activity.clearRecords();
		callback.failed(null);
	}
}
