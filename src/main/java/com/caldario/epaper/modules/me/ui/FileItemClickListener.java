/*
 * Retries a download from the loading file list when its row is tapped. Only entries with
 * STATUS_FAILED go back to the shared DownloadTaskManager, and taps on other entries do nothing.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.epaper.util.download.DownloadTaskManager;

/**
 * A failed download in the list starts again when tapped.
 */
class FileItemClickListener implements AdapterView.OnItemClickListener {
    final LoadingFileActivity activity;

    FileItemClickListener(LoadingFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadInfo info = (DownloadInfo) parent.getItemAtPosition(position);
        if (info != null && info.getStatus() == DownloadInfo.STATUS_FAILED) {
            // The same DownloadInfo object from the list is queued again.
            DownloadTaskManager.getInstance().addTask(info);
        }
    }
}
