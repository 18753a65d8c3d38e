/*
 * Executor task that hands one download to the shared AsyncDownload. It uses localPath as both the
 * save path and the tag, and attaches a DownloadCallback that reports back through this runnable's
 * task and manager.
 */
package com.caldario.epaper.modules.me.upload;

import com.caldario.epaper.util.download.DownloadInfo;

class DownloadRunnable implements Runnable {
    final String localPath;
    final String url;
    final DownloadInfo task;
    final ZipDownloadManager downloader;

    DownloadRunnable(ZipDownloadManager downloader, String url, String path, DownloadInfo info) {
        this.downloader = downloader;
        this.url = url;
        this.localPath=path;
        task=info;
    }

    @Override
    public void run() {
        downloader.downloader.addTask(url, null, localPath, new DownloadCallback(this), localPath);
    }
}
