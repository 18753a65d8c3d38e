/*
 * Wraps a caller's callback so that loaded records first pass through the activity's continue
 * dialog. success normalises the result to a CopyOnWriteArrayList and passes it, with the wrapped
 * callback, to showContinueDialog. Both failed forms are forwarded unchanged.
 */
package com.caldario.epaper.modules.evaluate.ui;

import com.caldario.mobilelib.callback.BaseCallback;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 记录列表的回调
 * @className ListSuccessCallback
 *
 */
class ListSuccessCallback extends BaseCallback {
	final BaseSpeechActivity activity;
	final BaseCallback callback;

	ListSuccessCallback(BaseSpeechActivity activity,
			BaseCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	/* (non-Javadoc)
	 * @see com.caldario.mobilelib.listener.BaseCallback#success(java.lang.Object)
	 */
	@Override
	public void success(Object obj) {
		@SuppressWarnings("rawtypes")
		CopyOnWriteArrayList records = null;
		if (obj instanceof CopyOnWriteArrayList) {
			records = (CopyOnWriteArrayList) obj;
		} else {
			records = new CopyOnWriteArrayList();
			// Any result that is not a CopyOnWriteArrayList must be an ArrayList. Its items are
			// copied into a new list.
			records.addAll((ArrayList) obj);
		}
		if (null != records) {
			activity.showContinueDialog(records, callback);
		}
	}
	
	@Override
	public void failed(int id, Object obj) {
		callback.failed(id, obj);
	}
	
	@Override
	public void failed(Object obj) {
		callback.failed(obj);
	}

}
