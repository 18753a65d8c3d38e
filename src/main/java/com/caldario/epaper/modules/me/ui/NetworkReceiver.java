/*
 * Broadcast receiver that reflects connectivity in the study record screen's tip text. On each
 * connectivity change it asks the system for the active network. When the user has a default
 * class, it shows the connection-disabled message if no network is active or available, and hides
 * the tip otherwise.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;

class NetworkReceiver extends BroadcastReceiver {

	NetworkReceiver(StudyRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager manager = (ConnectivityManager) activity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();

			EApplication app = (EApplication) activity.getBaseApplication();
			// Without a default class nothing changes here. The tip keeps what it shows, such as
			// the no-class text that EmptyTipClickListener looks for.
			if (app.getDefaultClass() != null) {
				if (info == null || !info.isAvailable()) {
					activity.tipText.setText(StringIds.connect_disable);
					activity.tipText.setVisibility(View.VISIBLE);
				} else {
					activity.tipText.setVisibility(View.GONE);
				}
			}
		}
	}

	final StudyRecordActivity activity;
}
