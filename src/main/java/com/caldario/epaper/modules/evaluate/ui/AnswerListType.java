/*
 * Subclasses Gson's TypeToken so that getType() yields the full
 * List<WorkAnswers<RepeatAnswerInfo>> type at run time, not an erased List.
 */
package com.caldario.epaper.modules.evaluate.ui;

import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.evaluate.bean.RepeatAnswerInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AnswerListType extends TypeToken<List<WorkAnswers<RepeatAnswerInfo>>> {

    final BaseSpeechActivity activity;

    AnswerListType(BaseSpeechActivity activity) {
        this.activity = activity;
    }
}
