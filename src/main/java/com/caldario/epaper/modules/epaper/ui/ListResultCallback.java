package com.caldario.epaper.modules.epaper.ui;

import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

/**
 * Merges a fetched page into the panel's list and asks for the next page at index.
 */
class ListResultCallback extends BaseCallback {

	final BookcaseFragment panel;
	
	final int index;

	ListResultCallback(BookcaseFragment panel, int index) {
		this.panel = panel;
		this.index = index;
	}

	@Override
	public void failed(int flag, Object result) {
		// Failures still call requestPage with a null list.
		panel.requestPage(index, null);
	}

	@Override
	public void failed(Object result) {
		panel.requestPage(index, null);
	}

	@Override
	public void success(Object result) {
		// Merges before requesting, so requestPage sees the updated list.
		panel.mergeEpaperList((List) result, null,
				false);
		panel.requestPage(index, (List) result);
	}
}
