/*
 * Handles the server's answer to a trial request on the service detail screen. A positive result
 * passes on to refreshServiceDetails. Any other outcome goes through fail, which undoes the
 * waiting state so the user can send the request again.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.ExperimentService;
import com.caldario.mobilelib.callback.BaseCallback;

/**
 * The answer to a trial request from the service detail: an opened trial refreshes the user's
 * services, which then shows the success dialog.
 */
class OpenExperimentCallback extends BaseCallback {
    final BuyServiceActivity activity;

    OpenExperimentCallback(BuyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object data) {
        ExperimentService experiment = (ExperimentService) data;
        // A null result counts as failure, as does a result whose isResult is false.
        if (experiment != null && experiment.isResult()) {
            activity.refreshServiceDetails(2);
        } else {
            fail(activity.getString(StringIds.experiment_error));
        }
    }

    @Override
    public void failed(Object data) {
        fail(activity.getString(StringIds.connect_disable));
    }

    @Override
    public void failed(int errorCode, Object data) {
        // data is shown as text; a null data becomes the string "null".
        fail(String.valueOf(data));
    }

    private void fail(String message) {
        activity.hideMiddleProgressBar();
        // Re-enabling the trial button lets another request be sent after this failure.
        activity.experimentButton.setEnabled(true);
        activity.showToastError(message);
    }
}
