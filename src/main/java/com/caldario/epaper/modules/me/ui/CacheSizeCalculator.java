/*
 * Measures the cache directory on a worker thread and stores the size in the activity as whole
 * megabytes. It then posts the label update to the UI thread.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.mobilelib.utils.BitmapCache;

class CacheSizeCalculator implements Runnable {

	CacheSizeCalculator(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// cache size in MB
		activity.cacheSizeMb = BitmapCache.getDirSize(activity.cacheDir) / 1048576L;
		activity.runOnUiThread(new CacheSizeUpdater(this));
	}

	final SettingActivity activity;
}
