/*
 * Runnable that fills the result activity's kept answer with the summed score of all big-question
 * parts and the work time. It then saves the answer through EpaperManager with a
 * SubmitAnswerCallback, which is told whether to close the screen once saving succeeds.
 */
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
        // Sum of each part's score: for example, parts scoring 3.5 and 2 give 5.5, and an empty
        // answer list gives 0.
        float score = 0;
        for (WorkAnswers<ListenspeakAnswerInfo> workAnswers : activity.answerList) {
            score += workAnswers.getScore();
        }
        activity.answer.setActualScore(score);
        activity.answer.setWorkLong(activity.workTime);
        // AnswerListTypeToken supplies the answer list's full generic type for saving the answers.
        EpaperManager.getInstance().saveAnswer(activity.getUserInfoBase().getUserId(), activity.uuid, activity.answer,
                activity.answerList, new AnswerListTypeToken().getType(), activity.downloadInfo, activity.module, activity.position,
                true, new SubmitAnswerCallback(activity, finishOnSuccess));
    }
}
