/*
 * Turns a list of answer cards into image paths and opens them in the image browser. Each card's
 * content is added to the caller's list after the prefix, so that list is filled in place. If no
 * image results, or the request fails, the activity's downloadWork runs for the same answer.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.scan.bean.AnswerCard;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.ImageBrowseNavigator;

import java.util.ArrayList;
import java.util.List;

class AnswerCardCallback extends BaseCallback {

	AnswerCardCallback(StudyRecordActivity activity, ArrayList list, String prefix, Answer answer) {
		this.activity = activity;
		this.list = list;
		this.prefix = prefix;
		this.answer = answer;
	}

	@Override
	public void success(Object data) {
		List<AnswerCard> cardList = (List<AnswerCard>) data;
		for (int i = 0; i < cardList.size(); i++) {
			AnswerCard card = cardList.get(i);
			list.add(prefix + card.getContenet());
		}
		// The list may already hold entries from before this call. Browsing starts at index 0
		// whenever the list is non-empty.
		if (list.size() > 0) {
			ImageBrowseNavigator.open(activity, StringIds.go_back, list, 0);

		} else {
			activity.downloadWork(answer);
		}
	}

	@Override
	public void failed(Object data) {
		activity.downloadWork(answer);
	}

	@Override
	public void failed(int errorCode, Object data) {
	}

	final StudyRecordActivity activity;

	final ArrayList list;

	final String prefix;

	final Answer answer;
}
