/*
 * Gson type token for a list of WorkAnswers holding RepeatAnswerInfo. It keeps the nested generic
 * type through erasure when a JSON response is parsed.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.evaluate.bean.RepeatAnswerInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RepeatAnswerListType extends TypeToken<List<WorkAnswers<RepeatAnswerInfo>>> {

	RepeatAnswerListType(StudyRecordActivity activity) {
		this.activity = activity;
	}

	final StudyRecordActivity activity;
}
