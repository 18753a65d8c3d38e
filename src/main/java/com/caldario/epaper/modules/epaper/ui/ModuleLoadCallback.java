/*
 * Handles the result of loading a chapter's Main. When Main has a content file, that file and the
 * chapter name go to the activity to be read. Every failure path ends in the same short toast.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.bean.Main;
import com.caldario.mobilelib.callback.BaseCallback;

/**
 * The chapter's main.json: its module list file is read next. Without one the chapter has
 * nothing to show.
 */
class ModuleLoadCallback extends BaseCallback {

	final ContentActivity activity;

	ModuleLoadCallback(ContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(Object result) {
		Main main = (Main) result;
		// A null Main and an empty content file both count as failures, so they go through failed
		// and show the same toast.
		if (main == null || TextUtils.isEmpty(main.getContentFile())) {
			failed(0, null);
			return;
		}
		activity.loadResourceFile(main.getContentFile(), main.getName());
	}

	@Override
	public void failed(int code, Object error) {
		Toast.makeText(activity, StringIds.no_resources, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void failed(Object error) {
		failed(0, error);
	}
}
