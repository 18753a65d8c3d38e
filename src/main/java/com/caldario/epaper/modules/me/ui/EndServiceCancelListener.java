/*
 * Handles the cancel button of the end-service dialog by dismissing the dialog and leaving the
 * online service activity open.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.DialogInterface;

/**
 * The online service goes on.
 */
class EndServiceCancelListener implements DialogInterface.OnClickListener {
    final OnlineServiceActivity activity;

    EndServiceCancelListener(OnlineServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
