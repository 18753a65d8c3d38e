/*
 * Shows a confirm dialog when cached records fail. run picks a message by the shared key, then
 * wires a retry button to RetryClickListener and a stop button to StopClickListener; both
 * listeners reach the activity through this task.
 */
package com.caldario.epaper.modules.evaluate.ui;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.widget.ConfirmDialog;

/**
 * 缓存内容出错后的处理
 * @className CacheErrorTask
 *
 */
class CacheErrorTask implements Runnable {

	final BaseSpeechActivity activity;
	/**
	 * Only the two keys compared in run get their own message. Any other value, null included,
	 * keeps the general message.
	 */
	final String shareKey;

	CacheErrorTask(BaseSpeechActivity activity, String shareKey) {
		this.activity = activity;
		this.shareKey = shareKey;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		String str = "缓存数据出错";
		if ("SHARE_KEY_ANSWER_RECORD".equals(shareKey)) {
			str = "缓存答案记录出错";
		} else if ("SHARE_KEY_DO_WORK_RECORD".equals(shareKey)) {
			str = "缓存 做作业记录出错";
		}
		dialog.setMessage(str);
		dialog.setPositiveButton(StringIds.retry_svae, new RetryClickListener(
				this));
		dialog.setNegativeButton(StringIds.stop_study, new StopClickListener(
				this));
		dialog.show();
	}
}
