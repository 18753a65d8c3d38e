/*
 * Each tap calls submitAnswers with true. The button is disabled once a hand-in succeeds, so taps
 * stop after that.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

/**
 * Hands in the work from the result screen.
 */
class SubmitClickListener implements View.OnClickListener {
    final ListenSpeakResultActivity activity;

    SubmitClickListener(ListenSpeakResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitAnswers(true);
    }
}
