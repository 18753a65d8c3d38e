/*
 * On the first run, creates the catalogue adapter over downloadItems and attaches it to
 * directoryList. Later runs reuse that adapter and only notify it of changes, then refresh the
 * unit count.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.modules.epaper.adapter.CatalogAdapter;

/**
 * On the UI thread: shows the chapters as they are now, with the count of units in the header.
 */
class RefreshOnUiRunnable implements Runnable {

	final CatalogActivity activity;

	RefreshOnUiRunnable(CatalogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.catalogAdapter == null) {
			activity.catalogAdapter = new CatalogAdapter(activity, activity.downloadItems);
			activity.directoryList.setAdapter(activity.catalogAdapter);
		}
		activity.catalogAdapter.notifyDataSetChanged();
		activity.updateUnitCount();
	}
}
