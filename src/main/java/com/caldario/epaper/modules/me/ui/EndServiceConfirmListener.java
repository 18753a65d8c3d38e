/*
 * Handles the confirm button of the end-service dialog by finishing the online service activity;
 * this listener does not dismiss the dialog.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.DialogInterface;

/**
 * Ending the online service closes its page.
 */
class EndServiceConfirmListener implements DialogInterface.OnClickListener {
    final OnlineServiceActivity activity;

    EndServiceConfirmListener(OnlineServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
