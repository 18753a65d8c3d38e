/*
 * Worker step of cache clearing. It clears all downloads, deletes the cache path, then posts
 * ClearCacheUiRunnable so the view changes happen on the UI thread.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.util.download.DownloadManager;
import com.caldario.libs.utils.FileUtils;

class ClearCacheRunnable implements Runnable {

	ClearCacheRunnable(ClearCacheClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		DownloadManager.clearAll();
		FileUtils.delete(listener.activity.cachePath);
		listener.activity.runOnUiThread(new ClearCacheUiRunnable(this));
	}

	final ClearCacheClickListener listener;
}
