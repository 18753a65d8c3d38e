/*
 * Maps update-check results to the settings screen. The first argument selects an error toast
 * (-1), an already-latest toast (1), or showing (2) or hiding (4) the progress indicator.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.utils.UpdateCallback;

class SettingUpdateCallback extends UpdateCallback {

	SettingUpdateCallback(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object... objs) {
		// The indicator is hidden first, so only code 2 leaves it visible. Missing or other codes
		// leave it hidden.
		activity.updateProgress.setVisibility(View.GONE);
		if (objs != null && objs.length > 0) {
			if (objs[0].equals(-1)) {
				activity.showToastError(StringIds.download_apk_failed);
			} else if (objs[0].equals(1)) {
				activity.showToastSuccess(StringIds.alreadylatest);
			} else if (objs[0].equals(2)) {
				activity.updateProgress.setVisibility(View.VISIBLE);
			} else if (objs[0].equals(4)) {
				activity.updateProgress.setVisibility(View.GONE);
			}
		}
	}

	final SettingActivity activity;
}
