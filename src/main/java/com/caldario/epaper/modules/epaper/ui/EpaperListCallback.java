/*
 * Callback for the bookcase's server request. It hands the fragment both the cached list the
 * request started from and the server's page list, so the fragment can merge them. Both failure
 * forms only hide the loading indicator.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.modules.epaper.bean.BasePaging;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The service's books from the server: merged with the cached list the request was made with,
 * which keeps each known book's added flag. A failure leaves the bookcase as it is.
 */
class EpaperListCallback extends BaseCallback {

	final BookcaseFragment fragment;

	final List<EpaperInfo> newspaperList;

	EpaperListCallback(BookcaseFragment fragment, List<EpaperInfo> newspaperList) {
		this.fragment = fragment;
		this.newspaperList = newspaperList;
	}

	@Override
	public void success(Object result) {
		// With no activity on the fragment the result is dropped and nothing is merged.
		if (fragment.activity == null) {
			return;
		}
		// A null result or a null page list becomes an empty list, so the merge always receives a
		// list.
		List<EpaperInfo> netList = result == null ? null : ((BasePaging<EpaperInfo>) result).getPageList();
		fragment.mergeEpaperList(newspaperList,
				netList == null ? new ArrayList<EpaperInfo>() : netList, true);
	}

	@Override
	public void failed(int code, Object error) {
		fragment.hideLoading();
	}

	@Override
	public void failed(Object error) {
		fragment.hideLoading();
	}
}
