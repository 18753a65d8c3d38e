/*
 * Stop button of the cache error dialog. It stops the shared AudioPlayer instance first, then
 * finishes the task's activity.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.DialogInterface;

import com.caldario.libs.audio.play.AudioPlayer;

/**
 * 停止按钮监听
 * @className StopClickListener
 *
 */
class StopClickListener implements DialogInterface.OnClickListener {

	final CacheErrorTask task;

	StopClickListener(CacheErrorTask cacheErrorTask) {
		this.task = cacheErrorTask;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int index) {
		AudioPlayer.getInstance().stop();
		task.activity.finish();
	}

}
