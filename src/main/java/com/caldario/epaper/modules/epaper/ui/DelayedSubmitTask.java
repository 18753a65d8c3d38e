package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.modules.epaper.bean.ListenspeakAnswerInfo;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;

/**
 * Hands in a work done again: the answer the work was opened with keeps its record and takes the
 * new score and time.
 */
class DelayedSubmitTask implements Runnable {
    final ListenSpeakResultActivity activity;
    final boolean finishOnSuccess;

    DelayedSubmitTask(ListenSpeakResultActivity activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void run() {
        ListenSpeakResultActivity a = activity;
        float score = 0;
        for (WorkAnswers<ListenspeakAnswerInfo> workAnswers : a.answerList) {
            score += workAnswers.getScore();
        }
        a.answer.setActualScore(score);
        a.answer.setWorkLong(a.workTime);
        EpaperManager.getInstance().saveAnswer(a.getUserInfoBase().getUserId(), a.extraStr, a.answer,
                a.answerList, new AnswerListTypeToken(a).getType(), a.downloadInfo, a.module, a.position,
                true, new SubmitAnswerCallback(a, finishOnSuccess));
    }
}
