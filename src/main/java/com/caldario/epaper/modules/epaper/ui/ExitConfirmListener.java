/*
 * Dialog button handler that only finishes the hearing activity, stopping no playback or pending
 * steps itself.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.content.DialogInterface;

/**
 * Leaves the listening screen once the user confirms.
 */
class ExitConfirmListener implements DialogInterface.OnClickListener {
    final TheHearingActivity activity;

    ExitConfirmListener(TheHearingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
