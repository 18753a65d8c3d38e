/*
 * Handles the result of submitting speech work. Both outcomes hide the progress bar and enable the
 * submit button again. Success sets RESULT_OK and then either shows the submitted dialog or leaves
 * through MeNavigator, depending on keepOpen. Failure leaves the screen open and shows the error.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.app.Activity;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.upload.MeNavigator;
import com.caldario.epaper.util.DialogHelper;
import com.caldario.mobilelib.callback.BaseCallback;

class SubmitResultCallback extends BaseCallback {
    final BaseSpeechActivity activity;
    final boolean keepOpen;

    SubmitResultCallback(BaseSpeechActivity activity, boolean keepOpen) {
        this.activity = activity;
        this.keepOpen = keepOpen;
    }

    /**
     * keepOpen true shows the success dialog and keeps the screen open, while false finishes
     * and navigates. Records are reset in both cases.
     */
    @Override
    public void success()
    {
        activity.hideMiddleProgressBar();
        // isPlaying is true after success and false after failure.
        activity.isPlaying = true;
        activity.submitButton.setEnabled(true);
        activity.setResult(Activity.RESULT_OK);
        if (keepOpen)
        {
            activity.showSubmittedDialog();
        }
        else
        {
            activity.finish();
            MeNavigator.jumpToPage(1, activity, StringIds.go_back, 0);
        }
        // This runs after finish as well, so the records are cleared even when the screen is
        // closing.
        activity.clearRecords();
    }

    @Override
    public void failed(Object msg)
    {
        // The records are kept and the button enabled again, so the user can submit again from the
        // same screen.
        activity.isPlaying = false;
        activity.submitButton.setEnabled(true);
       activity.hideMiddleProgressBar();
        DialogHelper.showError(activity, msg);
    }

    @Override
    public void failed(int errorCode, Object msg)
    {
        // The error code is dropped; only msg reaches the error dialog.
        failed(msg);
    }
}
