/*
 * Handles the hand-in request of ListenSpeakResultActivity. Both outcomes first hide the progress
 * bar. Success also marks the work finished and disables the submit button, while failure shows
 * the most specific message it has.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.callback.BaseCallback;

/**
 * The outcome of handing in a listen-and-speak work. On success the saved progress of the work is
 * cleared; a hand-in from the button then shows the success dialog, a repeated one a toast.
 */
class SubmitAnswerCallback extends BaseCallback {
    final ListenSpeakResultActivity activity;
    final boolean finishOnSuccess;

    SubmitAnswerCallback(ListenSpeakResultActivity activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    @Override
    public void success() {
        activity.hideMiddleProgressBar();
        // Setting finished lets the back handler leave without asking. Disabling the button
        // prevents a second hand-in from it.
        activity.finished = true;
        activity.submitBtn.setEnabled(false);
        activity.clearSavedRecords();
        if (finishOnSuccess) {
            activity.showSubmitSuccessDialog();
        } else {
            activity.showToastSuccess(StringIds.submit_work_success);
        }
    }

    @Override
    public void failed(Object error) {
        activity.hideMiddleProgressBar();
        // An Integer or a String error is shown as given. Any other value, including null, falls
        // back to submit_work_failed.
        if (error instanceof Integer) {
            activity.showToastError((Integer) error);
        } else if (error instanceof String) {
            activity.showToastError((String) error);
        } else {
            activity.showToastError(StringIds.submit_work_failed);
        }
    }

    @Override
    public void failed(int code, Object error) {
        failed(error);
    }
}
