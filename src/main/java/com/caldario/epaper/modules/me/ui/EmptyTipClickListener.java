/*
 * Opens the join-class screen when the tip is tapped, but only while the tip shows the no-class
 * text.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.upload.MeNavigator;

class EmptyTipClickListener implements View.OnClickListener {

	EmptyTipClickListener(StudyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String tips = activity.getString(StringIds.no_class_tip);
		// NetworkReceiver also writes a connection message into tipText, so the text is compared
		// to tell the two cases apart.
		if (tips.equals(activity.tipText.getText().toString())) {
			MeNavigator.jumpToJoinClass(StringIds.go_back, activity, 0, 0);
		}
	}

	final StudyRecordActivity activity;
}
