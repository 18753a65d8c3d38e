package com.caldario.epaper.modules.epaper.ui;

import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

/**
 * Merges the cached books into the fragment's list, then asks the server for the service's books
 * for the school schoolId.
 */
class ListResultCallback extends BaseCallback {

	final BookcaseFragment fragment;
	
	final int schoolId;

	ListResultCallback(BookcaseFragment fragment, int schoolId) {
		this.fragment = fragment;
		this.schoolId = schoolId;
	}

	@Override
	public void failed(int flag, Object result) {
		// Failures still call requestPage with a null list.
		fragment.requestPage(schoolId, null);
	}

	@Override
	public void failed(Object result) {
		fragment.requestPage(schoolId, null);
	}

	@Override
	public void success(Object result) {
		// Merges before requesting, so requestPage sees the updated list.
		fragment.mergeEpaperList((List) result, null,
				false);
		fragment.requestPage(schoolId, (List) result);
	}
}
