/*
 * Completes an order request made by the buy-service screen. The action code from the constructor
 * decides what happens on success. Action 2 re-enables the experiment button, hides it and shows
 * the experience-success message. Action 1 closes the screen, and any other code only sets the
 * result.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.callback.BaseCallback;

class BuyServiceOrderCallback extends BaseCallback {
    final int action;
    final BuyServiceActivity activity;

    BuyServiceOrderCallback(BuyServiceActivity activity, int i) {
        super();
        this.activity = activity;
        this.action = i;
    }

    public void success() {
        this.activity.hideMiddleProgressBar();
        // -1 is Activity.RESULT_OK, so the caller is told something changed before either branch
        // runs.
        this.activity.setResult(-1);
        switch (this.action) {
            case 2:
                // The click listener disabled this button before the request was sent, so it is
                // re-enabled here even though it is then hidden.
                this.activity.experimentButton.setEnabled(true);
                this.activity.experimentButton.setVisibility(8);
                this.activity.showExperienceSuccess(this.activity.service.getName());
                return;
            case 1:
                this.activity.finish();
                return;
            default:
                return;
        }
    }

    public void failed(int statusCode, Object message) {
        this.activity.hideMiddleProgressBar();
        this.activity.showToastError(String.valueOf(message));
    }

    public void failed(Object message) {
        this.activity.hideMiddleProgressBar();
        this.activity.showToastError(StringIds.quest_err);
    }
}
