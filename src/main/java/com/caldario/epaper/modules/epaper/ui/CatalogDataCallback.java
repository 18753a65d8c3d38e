/*
 * Replaces the catalogue rows: the list becomes DownloadInfo rows through the activity's
 * convertCatalogue, downloadItems is refilled, and the loading bar is hidden before the list
 * refreshes. A failure keeps the old rows, shows an error and still refreshes.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.CatalogueInfo;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The book's catalogue from the server, turned into one download row a chapter with its state.
 */
class CatalogDataCallback extends BaseCallback {

	final CatalogActivity activity;

	CatalogDataCallback(CatalogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object result) {
		List<CatalogueInfo> catalogues = (List<CatalogueInfo>) result;
		List<DownloadInfo> rows = activity.convertCatalogue(
				catalogues == null ? new ArrayList<CatalogueInfo>() : catalogues);
		// clear then addAll keeps the same list object rather than swapping it.
		activity.downloadItems.clear();
		activity.downloadItems.addAll(rows);
		activity.hideMiddleProgressBar();
		// Run directly, not posted, so the refresh happens on whichever thread delivered this
		// callback.
		new RefreshOnUiRunnable(activity).run();
	}

	@Override
	public void failed(int code, Object error) {
		activity.hideMiddleProgressBar();
		// A String error is shown as is; any other error gets the catalog_load_failed text.
		activity.showToastError(error instanceof String ? (String) error
				: activity.getString(StringIds.catalog_load_failed));
		new RefreshOnUiRunnable(activity).run();
	}

	@Override
	public void failed(Object error) {
		// A failure without a code goes to failed(0, error), so both forms behave the same.
		failed(0, error);
	}
}
