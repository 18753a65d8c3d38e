/*
 * Receives study records and hands them to StudyRecordUiRunnable on the UI thread. Both failure
 * paths do nothing, so the follow-up loadStudyRecords only runs after a success.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.mobilelib.callback.BaseCallback;

class StudyRecordCallback extends BaseCallback {

	StudyRecordCallback(StudyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(final Object data) {
		activity.runOnUiThread(new StudyRecordUiRunnable(this, data));
	}

	@Override
	public void failed(Object data) {
	}

	@Override
	public void failed(int errorCode, Object data) {
	}

	final StudyRecordActivity activity;
}
