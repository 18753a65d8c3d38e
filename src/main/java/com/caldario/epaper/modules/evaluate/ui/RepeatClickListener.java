/*
 * Handles the re-record button. It deletes the recording at the record path of the activity's
 * submitContent, stops shared audio playback and resets the repeat-read state, keeping the button
 * disabled while this runs.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.view.View;

import com.caldario.epaper.util.ResourcePaths;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.utils.FileUtils;
import com.caldario.mobilelib.listener.AvertRepeatOnClickListener;

/**
 * 重新录制
 * @className RepeatClickListener
 *
 */
class RepeatClickListener extends AvertRepeatOnClickListener {
	final BaseSpeechActivity activity;

	RepeatClickListener(BaseSpeechActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.caldario.mobilelib.listener.AvertRepeatOnClickListener#avertRepeatOnClick(android.view.View)
	 */
	@Override
	public void avertRepeatOnClick(View v) {
		FileUtils.delete(ResourcePaths.getRecordPath(activity.submitContent));
		// All steps run on the click's thread, so the button is enabled again by the time this
		// method returns.
		activity.speechAgainButton.setEnabled(false);
		AudioPlayer.getInstance().stop();
		activity.resetRepeatRead();
		activity.speechAgainButton.setEnabled(true);
	}

}
