/*
 * A Runnable whose run calls the activity's fetchCatalogue, so the fetch can be handed to a
 * thread, executor or handler.
 */
package com.caldario.epaper.modules.epaper.ui;

/**
 * Asks the server for the book's catalogue, off the UI thread.
 */
class CatalogFetchTask implements Runnable {

	final CatalogActivity activity;

	CatalogFetchTask(CatalogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchCatalogue();
	}
}
