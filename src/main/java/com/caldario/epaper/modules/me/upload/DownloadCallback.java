package com.caldario.epaper.modules.me.upload;

import com.caldario.libs.utils.volley.AsyncDownload;

/**
 * Both completion callbacks start the unzip. Progress and errors are ignored, so a failed download
 * leaves its entry in downloadTasks.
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
