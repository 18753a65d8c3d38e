/*
 * Passes AsyncDownload events for one DownloadRunnable back to ZipDownloadManager, reaching the
 * task and the manager through the runnable's fields.
 */
package com.caldario.epaper.modules.me.upload;

import com.caldario.epaper.event.DownloadEvent;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.eventbus.EventBusManager;
import com.caldario.libs.utils.volley.AsyncDownload;

/**
 * Both completion callbacks start the unzip. Progress is ignored; an error reports it failed and
 * drops the task from downloadTasks.
 */
class DownloadCallback extends AsyncDownload.OnProgressUpdate {
    final DownloadRunnable runnable;

    DownloadCallback(DownloadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void progressUpdate(long current, long total, Object tag) {
    }

    @Override
    public void error(int errorCode, AsyncDownload.DownloadTask task) {
        // Removing the task from downloadTasks lets a later addDownload of the same info list it
        // again.
        runnable.task.setStatus(DownloadInfo.STATUS_FAILED);
        EventBusManager.getInstance().post(new DownloadEvent(runnable.task, null));
        runnable.downloader.downloadTasks.remove(runnable.task);
    }

    @Override
    public void completed(AsyncDownload.DownloadTask task) {
        runnable.downloader.unzipDownload(runnable.task);
    }

    @Override
    public void complete(AsyncDownload.DownloadTask task) {
        runnable.downloader.unzipDownload(runnable.task);
    }
}
