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
        TheHearingActivity a = activity;
        switch (v.getId()) {
            case ResourceIds.the_hearing_go_back_img:
                a.showExitDialog();
                break;
            case ResourceIds.activity_hearing_pre_iv:
                a.uiHandler.removeMessages(HearingHandler.MSG_PLAY_NEXT);
                a.flagP = false;
                if (a.currentIndex > 0) {
                    a.currentIndex -= 1;
                }
                a.finishedFlag = false;
                a.playCurrent();
                a.updateIndexText();
                a.progressBar.setCurrentPoint(a.currentIndex);
                break;
            case ResourceIds.activity_hearing_next_iv:
                a.uiHandler.removeMessages(HearingHandler.MSG_PLAY_NEXT);
                a.flagP = false;
                a.playNext();
                break;
            case ResourceIds.activity_hearing_media_play:
                togglePlay(a);
                break;
            default:
                break;
        }
    }

    private void togglePlay(TheHearingActivity a) {
        if (a.isPlaying) {
            a.uiHandler.removeMessages(HearingHandler.MSG_PLAY_NEXT);
            a.player.pause();
            a.isPlaying = false;
            a.playButton.switchToStopped();
            a.playButton.stopProgress();
            a.updateWaveState();
        } else if (a.flagP || a.finishedFlag) {
            // Never started, or played to the end: start again from the first track.
            if (a.finishedFlag) {
                a.currentIndex = 0;
                a.finishedFlag = false;
            }
            a.flagP = false;
            a.playCurrent();
            a.updateIndexText();
            a.progressBar.setCurrentPoint(a.currentIndex);
        } else {
            a.player.resume();
            a.isPlaying = true;
            a.playButton.switchToPlaying();
            a.playButton.startProgress();
            a.updateWaveState();
        }
    }
}
