/*
 * Reads the current download tasks on whichever thread runs it, then applies them to
 * LoadingFileActivity on the UI thread, where views and their adapters must be changed.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.epaper.adapter.CatalogAdapter;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.epaper.util.download.DownloadTaskManager;

import java.util.List;

/**
 * Takes the queued and running downloads, then shows them on the screen's thread.
 */
class RefreshTasksRunnable implements Runnable {
    final LoadingFileActivity activity;

    RefreshTasksRunnable(LoadingFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Final so that the inner runnable can capture it.
        final List<DownloadInfo> tasks = DownloadTaskManager.getInstance().getTasks();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.downloadTasks.clear();
                activity.downloadTasks.addAll(tasks);
                // Each refresh builds and sets a new adapter rather than notifying the old one.
                // updateEmptyView runs afterwards so that it sees the refilled list.
                activity.fileAdapter = new CatalogAdapter(activity, activity.downloadTasks);
                activity.fileList.setAdapter(activity.fileAdapter);
                activity.updateEmptyView();
            }
        });
    }
}
