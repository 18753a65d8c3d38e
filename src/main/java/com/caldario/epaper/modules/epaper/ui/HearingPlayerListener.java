/*
 * Click handler for the hearing screen's controls. It works directly on the activity's fields: the
 * current index, the playing, not-started and finished flags, the player, the play button and the
 * progress bar. Each track change first removes any pending play-next message, so a delayed
 * advance cannot skip past the chosen track. Clicks arrive through AvertRepeatOnClickListener's
 * avertRepeatOnClick.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.view.View;

import com.caldario.epaper.ResourceIds;
import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;

/**
 * The listening screen's buttons: back asks to leave, previous and next change the track, and the
 * play button starts, pauses and resumes it.
 */
class HearingPlayerListener extends AvertRepeatOnClickListener {
    final TheHearingActivity activity;

    HearingPlayerListener(TheHearingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void avertRepeatOnClick(View v) {
        switch (v.getId()) {
            case ResourceIds.the_hearing_go_back_img:
                activity.showExitDialog();
                break;
            case ResourceIds.activity_hearing_pre_iv:
                activity.uiHandler.removeMessages(HearingHandler.MSG_PLAY_NEXT);
                activity.notStarted = false;
                // Previous stops at the first track: at index 0 it replays track 0.
                if (activity.currentIndex > 0) {
                    activity.currentIndex -= 1;
                }
                // Clearing finishedFlag means a later play press does not restart from track 0.
                activity.finishedFlag = false;
                activity.playCurrent();
                activity.updateIndexText();
                activity.progressBar.setCurrentPoint(activity.currentIndex);
                break;
            case ResourceIds.activity_hearing_next_iv:
                activity.uiHandler.removeMessages(HearingHandler.MSG_PLAY_NEXT);
                activity.notStarted = false;
                activity.playNext();
                break;
            case ResourceIds.activity_hearing_media_play:
                togglePlay();
                break;
            default:
                break;
        }
    }

    private void togglePlay() {
        if (activity.isPlaying) {
            // Pausing also cancels a pending advance, so a paused screen stays on its track.
            activity.uiHandler.removeMessages(HearingHandler.MSG_PLAY_NEXT);
            activity.player.pause();
            activity.isPlaying = false;
            activity.playButton.switchToStopped();
            activity.playButton.stopProgress();
            activity.updateWaveState();
        } else if (activity.notStarted || activity.finishedFlag) {
            // Never started, or played to the end: start again from the first track.
            if (activity.finishedFlag) {
                activity.currentIndex = 0;
                activity.finishedFlag = false;
            }
            activity.notStarted = false;
            activity.playCurrent();
            activity.updateIndexText();
            activity.progressBar.setCurrentPoint(activity.currentIndex);
        } else {
            // Resume continues the current track, unlike the branch above, which starts it over
            // through playCurrent.
            activity.player.resume();
            activity.isPlaying = true;
            activity.playButton.switchToPlaying();
            activity.playButton.startProgress();
            activity.updateWaveState();
        }
    }
}
