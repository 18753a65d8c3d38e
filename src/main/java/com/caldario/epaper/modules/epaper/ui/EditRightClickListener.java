/*
 * Click handler for the edit screen's done button. It reads the picked books from the grid's
 * adapter. If any were picked, it rewrites the current service's cached book list so those books
 * are no longer marked added. The cache is rewritten inside a callback, while the result is set
 * and the screen finished without waiting for that callback.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.epaper.adapter.EditBookAdapter;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.Serializable;
import java.util.List;

/**
 * "Done": the picked books leave the bookcase (no longer added in the service's cached book list),
 * and the screen closes. With books removed, the bookcase is told to reload (RESULT_OK).
 */
class EditRightClickListener implements View.OnClickListener {

	final EditBookActivity activity;

	EditRightClickListener(EditBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		GridView grid = (GridView) activity.findViewById(ResourceIds.book_gv);
		final List<EpaperInfo> selected = ((EditBookAdapter) grid.getAdapter()).getSelected();
		if (!selected.isEmpty()) {
			ServiceDetail detail = ((EApplication) activity.getApplication()).getServiceDetail();
			// Cache key per service type; with no service detail the type 0 is used, giving
			// "SHARE_KEY_NEWSPAPER_LIST_0".
			final String key = "SHARE_KEY_NEWSPAPER_LIST_" + (detail == null ? 0 : detail.getServiceType());
			CacheManager.getInstance().get(key, new BaseCallback() {
				@Override
				public void success(Object result) {
					List<EpaperInfo> books = (List<EpaperInfo>) result;
					for (EpaperInfo book : books) {
						// contains relies on EpaperInfo's equals, so cached books match the picked
						// ones only as far as that equals says.
						if (selected.contains(book)) {
							book.setAdded(false);
						}
					}
					CacheManager.getInstance().put(key, (Serializable) books);
				}
			});
			// Set only when something was picked; with nothing picked the screen just closes and
			// the caller gets no OK.
			activity.setResult(Activity.RESULT_OK);
		}
		activity.finish();
	}
}
