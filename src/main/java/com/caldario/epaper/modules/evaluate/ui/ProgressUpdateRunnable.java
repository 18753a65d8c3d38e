/*
 * Posted from onScoreChanged, it sets the counter to progress + 1, capped at the word count: with
 * 5 words and progress 5 it shows 5/5.
 */
package com.caldario.epaper.modules.evaluate.ui;

class ProgressUpdateRunnable implements Runnable {
    final WordReadActivity activity;

    ProgressUpdateRunnable(WordReadActivity wordReadActivity) {
        activity = wordReadActivity;
    }

    @Override
    public void run()
    {
        int count = activity.speechController.progress + 1;
        count = (count > activity.wordDetails.size()) ? activity.wordDetails.size() : count;
        activity.updateCount(count, activity.wordDetails.size());
    }
}
