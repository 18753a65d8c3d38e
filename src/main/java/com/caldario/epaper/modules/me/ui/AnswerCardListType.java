/*
 * Gson type token that carries the full List<AnswerCard> type, so a JSON array can be parsed into
 * answer cards despite type erasure.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.scan.bean.AnswerCard;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AnswerCardListType extends TypeToken<List<AnswerCard>> {

	AnswerCardListType(StudyRecordActivity activity) {
		this.activity = activity;
	}

	final StudyRecordActivity activity;
}
