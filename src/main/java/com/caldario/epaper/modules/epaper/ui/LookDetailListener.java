/*
 * Handles a dialog button on the result screen. It opens the work's detail page with the screen's
 * downloadInfo, module, position and uuid, then closes the result screen with an OK result so the
 * caller can act on it.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;

/**
 * After the work was handed in, opens its detail page (the work with the answers given) in place
 * of the result screen.
 */
class LookDetailListener implements DialogInterface.OnClickListener {
    final ListenSpeakResultActivity activity;

    LookDetailListener(ListenSpeakResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A missing answer and a missing id both become an empty string, so the navigator is never
        // passed a null id.
        String doWorkId = activity.answer == null || activity.answer.getDoWorkId() == null ? "" : activity.answer.getDoWorkId();
        ActivityNavigator.openDoWorkBrowserDetailed(StringIds.go_back, activity, 2, activity.downloadInfo, activity.module,
                activity.position, activity.uuid, doWorkId, "");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
