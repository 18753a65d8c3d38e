/*
 * Retry button of the cache error dialog. It asks the task's activity to cache its records again,
 * passing its repeat answers, answer recorders, homework id and question count.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.DialogInterface;

/**
 * 重试点击中使用
 * @className RetryClickListener
 *
 */
class RetryClickListener implements DialogInterface.OnClickListener {

	final CacheErrorTask task;

	RetryClickListener(CacheErrorTask cacheErrorTask) {
		this.task = cacheErrorTask;
	}

	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialogInterface, int index) {
		task.activity.cacheRecords(task.activity.repeatAnswers,
				task.activity.answerRecorders, task.activity.doWorkUuid,
				task.activity.questionCount);
	}

}
