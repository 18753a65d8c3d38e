/*
 * Reacts only to the end of playback and to playback errors: both stop the play button's progress
 * and post MSG_PLAY_NEXT to the activity's handler one second later. All other playback events are
 * ignored.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.StringIds;
import com.caldario.libs.audio.play.OnPlayListener;

/**
 * Follows the listening screen's playback: at the end of a track, or when it cannot be played,
 * the next one starts after a short pause.
 */
class AudioPlayListener implements OnPlayListener {
    /**
     * 1000 ms gap between one track ending and the handler's next-track message.
     */
    private static final long NEXT_DELAY_MS = 1000;

    final TheHearingActivity activity;

    AudioPlayListener(TheHearingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayStart(Object tag) {
    }

    @Override
    public void onReadPlayer(long timeLength, Object tag) {
    }

    @Override
    public void onPlaying(long currPosition, long fileLength) {
    }

    @Override
    public void onBuffer(Object tag, long currPosition, long fileLength) {
    }

    @Override
    public void onError(int code, Object tag) {
        activity.showToastError(StringIds.hearing_play_error);
        // An error reuses stop, so a broken track still moves on to the next one.
        stop(tag);
    }

    @Override
    public void stop(Object tag) {
        activity.playButton.stopProgress();
        // Returns at once; the handler, not this listener, moves on to the next track, on the
        // handler's thread.
        activity.uiHandler.sendEmptyMessageDelayed(HearingHandler.MSG_PLAY_NEXT, NEXT_DELAY_MS);
    }
}
