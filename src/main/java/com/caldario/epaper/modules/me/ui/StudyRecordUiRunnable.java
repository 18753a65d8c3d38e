/*
 * UI-thread step for records from StudyRecordCallback. If there are none, it shows the empty image
 * and animation. Otherwise it sorts them with Answer.AnswerComparator and replaces the activity's
 * list with them. In both cases it then calls loadStudyRecords.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.epaper.modules.epaper.bean.Answer;

import java.util.Collections;
import java.util.List;

class StudyRecordUiRunnable implements Runnable {
	
	StudyRecordUiRunnable(StudyRecordCallback callback, final Object data) {
		this.callback = callback;
		this.data = data;
	}
	
	@Override
	public void run() {
		List<Answer> answers = (List<Answer>) data;
		if (answers == null || answers.isEmpty()) {
			callback.activity.emptyImage.setVisibility(View.VISIBLE);
			callback.activity.emptyAnimation.start();
		} else {
			// The sort reorders the received list in place before it is copied into the activity's
			// list.
			Collections.sort(answers, new Answer.AnswerComparator());
			callback.activity.answers.clear();
			callback.activity.answers.addAll(answers);
			callback.activity.emptyImage.setVisibility(View.GONE);
			callback.activity.emptyAnimation.stop();
			callback.activity.adapter.notifyDataSetChanged();
		}
		
		callback.activity.loadStudyRecords();
	}
	
	final StudyRecordCallback callback;
	
	final Object data;
}
