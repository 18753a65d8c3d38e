/*
 * Handles back on the result screen. Once finished is set, it closes with an OK result; until then
 * it shows the exit confirmation and stays open.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Activity;

import com.caldario.mobilelib.listener.OnGoBackListener;

/**
 * Back on the result screen: once the work is handed in it just leaves, before that it asks first.
 */
class ResultGoBackListener implements OnGoBackListener {
    final ListenSpeakResultActivity activity;

    ResultGoBackListener(ListenSpeakResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void goBack() {
        // finished is set by SubmitAnswerCallback when a hand-in succeeds.
        if (activity.finished) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showExitConfirmDialog();
        }
    }
}
