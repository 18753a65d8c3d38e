/*
 * On accepting saved records, this adds the time stored under the activity's timeKey to workTime
 * (0 if none is stored). It then hands the held record list to the callback's success.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.DialogInterface;

import com.caldario.libs.utils.CWSys;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 确认使用已有记录
 * @className ConfirmSuccessListener
 *
 */
class ConfirmSuccessListener implements DialogInterface.OnClickListener {
		final BaseSpeechActivity activity;
		final BaseCallback callback;
		final CopyOnWriteArrayList list;

		ConfirmSuccessListener(BaseSpeechActivity activity,
				BaseCallback callback,
				CopyOnWriteArrayList list) {
			this.activity = activity;
			this.callback = callback;
			this.list = list;
		}

		@Override
		public void onClick(DialogInterface dialog,
				int which) {
			// It adds rather than assigns, so any time already counted in workTime, for example by
			// TimerTickTask, is kept.
			activity.workTime += CWSys.getSharedInt(activity.timeKey(),
					0);
			callback.success(list);
		}
	}
