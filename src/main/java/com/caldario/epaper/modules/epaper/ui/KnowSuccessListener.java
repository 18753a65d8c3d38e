/*
 * Dialog button handler used after a successful hand-in: it reports RESULT_OK to the caller,
 * unlike the plain exit listener, and closes the result screen.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the result screen after the work was handed in.
 */
class KnowSuccessListener implements DialogInterface.OnClickListener {
    final ListenSpeakResultActivity activity;

    KnowSuccessListener(ListenSpeakResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
