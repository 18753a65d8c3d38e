/*
 * Handler used by the hearing activity for its delayed play-next step; messages with any other
 * code are ignored.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the listening screen's delayed steps on the main thread: after a track ends, the next one.
 */
class HearingHandler extends Handler {
    static final int MSG_PLAY_NEXT = 1;

    final TheHearingActivity activity;

    HearingHandler(TheHearingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A message that arrives after the activity started finishing is dropped, so no track
        // starts on a closing screen.
        if (msg.what == MSG_PLAY_NEXT && !activity.isFinishing()) {
            activity.playNext();
        }
    }
}
