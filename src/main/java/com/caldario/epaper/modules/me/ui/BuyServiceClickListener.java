/*
 * Handles a tap on the activity's experiment button: it disables the button, then asks the
 * activity to start the experience for the service it currently holds.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

class BuyServiceClickListener implements View.OnClickListener {
    final BuyServiceActivity activity;

    BuyServiceClickListener(BuyServiceActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.experimentButton.setEnabled(false);
        this.activity.experienceService(this.activity.service);
    }
}
