/*
 * Appends one page of study records to the list view. On success it sets each answer's submit
 * status to 101, hides the empty view, adds the page to the shared answers list and stops both
 * indicators. On failure it steps pageIndex back by one and stops the indicators.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.BasePaging;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

class StudyRecordLoadCallback extends BaseCallback {

	StudyRecordLoadCallback(StudyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object data) {
		BasePaging<Answer> paging = (BasePaging<Answer>) data;
		List<Answer> answers = paging.getPageList();
		for (Answer answer : answers) {
			answer.setSubmitStatus(101);
		}
		activity.emptyImage.setVisibility(View.GONE);
		activity.emptyAnimation.stop();
		// Appending keeps the earlier pages. StudyRecordUiRunnable is the path that clears the
		// list.
		activity.answers.addAll(answers);
		activity.adapter.notifyDataSetChanged();
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// a full page means more records may follow
		activity.listView.setPullLoadEnable(answers.size() >= 20);
	}

	@Override
	public void failed(Object data) {
		activity.pageIndex--;
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	@Override
	public void failed(int errorCode, Object data) {
		activity.pageIndex--;
		activity.showToastError(String.valueOf(data));
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

	final StudyRecordActivity activity;
}
