/*
 * Receives the chapter's module list, resets currentIndex to 0, and installs new pager and gallery
 * adapters over that same list. Any failure, including a null or empty list, shows a toast that
 * names the category.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.widget.Toast;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.adapter.ContentIndexAdapter;
import com.caldario.epaper.modules.epaper.adapter.ContentPagerAdapter;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

/**
 * The chapter's modules: one page each in the pager, one item each in the index. category is the
 * name of the content, for the message when it cannot be read.
 */
class ResourceLoadCallback extends BaseCallback {

	final ContentActivity activity;

	final String category;

	ResourceLoadCallback(ContentActivity activity, String category) {
		this.activity = activity;
		this.category = category;
	}

	@Override
	public void success(Object result) {
		List<Module> modules = (List<Module>) result;
		activity.currentIndex = 0;
		// The adapters are set before the empty check. So even a null or empty result replaces the
		// previous adapters before the toast appears.
		activity.pager.setAdapter(new ContentPagerAdapter(activity, modules));
		activity.gallery.setAdapter(new ContentIndexAdapter(activity, modules));
		if (modules == null || modules.isEmpty()) {
			failed(0, null);
		}
	}

	@Override
	public void failed(int code, Object error) {
		// A null category is shown as an empty string in the formatted message.
		Toast.makeText(activity, activity.getString(StringIds.content_read_failed,
				category == null ? "" : category), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void failed(Object error) {
		failed(0, error);
	}
}
