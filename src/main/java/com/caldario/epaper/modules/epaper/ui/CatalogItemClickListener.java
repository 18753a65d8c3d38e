/*
 * Decides what a tapped row does. Rows that are not DownloadInfo or have no URL are ignored. A
 * finished row opens its content through ActivityNavigator. Any other row is queued with
 * DownloadTaskManager, unless a task for it already exists or the cache is short of space.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;
import com.caldario.epaper.util.DialogHelper;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.epaper.util.download.DownloadTaskManager;

/**
 * A chapter of the catalogue: a downloaded one opens its content; one not downloaded, nor queued,
 * is queued for download when there is space for it. A heading with no package does nothing.
 */
class CatalogItemClickListener implements AdapterView.OnItemClickListener {

	final CatalogActivity activity;

	CatalogItemClickListener(CatalogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list has a header, so the item is taken from the list itself.
		Object item = parent.getItemAtPosition(position);
		// instanceof is false for null too, so an empty item is ignored.
		if (!(item instanceof DownloadInfo)) {
			return;
		}
		DownloadInfo info = (DownloadInfo) item;
		if (TextUtils.isEmpty(info.getUrl())) {
			return;
		}
		if (info.getStatus() == DownloadInfo.STATUS_DONE) {
			ActivityNavigator.openContent(StringIds.go_back, activity, info);
		} else if (DownloadTaskManager.getInstance().findTask(info) == null) {
			// Space is checked only when a new task would be added; the dialog names the chapter
			// and nothing is queued.
			if (DialogHelper.isCacheSpaceLow(info)) {
				DialogHelper.showSpaceLowDialog(activity, info.getChapterName());
				return;
			}
			DownloadTaskManager.getInstance().addTask(info);
		}
	}
}
