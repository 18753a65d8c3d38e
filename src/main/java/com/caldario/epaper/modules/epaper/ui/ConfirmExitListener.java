/*
 * Dialog button handler that only finishes the given result activity, with no result set here and
 * nothing handed in.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.content.DialogInterface;

/**
 * Leaves the result screen without handing in the work.
 */
class ConfirmExitListener implements DialogInterface.OnClickListener {
    final ListenSpeakResultActivity activity;

    ConfirmExitListener(ListenSpeakResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
