/*
 * Last UI-thread step of cache clearing. It blanks the cache size label and hides the progress
 * indicator that ClearCacheClickListener showed.
 */
package com.caldario.epaper.modules.me.ui;

class ClearCacheUiRunnable implements Runnable {

	ClearCacheUiRunnable(ClearCacheRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.listener.activity.cacheSizeText.setText("");
		task.listener.activity.hideMiddleProgressBar();
	}

	final ClearCacheRunnable task;
}
