/*
 * Sets the sentence counter to progress + 1, capped at the sentence count (progress 7 of 7 shows
 * 7/7), and then turns on the evaluator's auto play.
 */
package com.caldario.epaper.modules.evaluate.ui;

class SentenceProgressRunnable implements Runnable {
    final BaseListenerWorkActivity activity;

    SentenceProgressRunnable(BaseListenerWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        int count = activity.evaluator.progress + 1;
        count = count > activity.sentencesDetails.size() ? activity.sentencesDetails.size() : count;
        activity.updateCount(count, activity.sentencesDetails.size());
        activity.evaluator.setAutoPlay(true);
    }
}
