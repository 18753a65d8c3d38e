package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.modules.epaper.bean.ListenspeakAnswerInfo;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The type of a listen-and-speak work's answers, as they are written to userAnswer.json.
 */
class AnswerListTypeToken extends TypeToken<List<WorkAnswers<ListenspeakAnswerInfo>>> {
}
