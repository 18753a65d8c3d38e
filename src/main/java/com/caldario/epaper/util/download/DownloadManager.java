package com.caldario.epaper.util.download;

import android.content.Context;

/**
 * The download state of chapters, from the queue and from what is on disk.
 */
public final class DownloadManager {
    private static Context context;

    private DownloadManager() {
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * Sets status and progress: those of its download when it is queued, done when it is on
     * disk, none otherwise.
     */
    public static void checkDownloadStatus(DownloadInfo info) {
        DownloadInfo task = DownloadTaskManager.getInstance().findTask(info);
        if (task != null) {
            info.setStatus(task.getStatus());
            info.setProgress(task.getProgress());
        } else if (DownloadFileManager.getInstance().isDownloaded(info)) {
            info.setStatus(DownloadInfo.STATUS_DONE);
            info.setProgress(100);
        } else {
            info.setStatus(DownloadInfo.STATUS_NONE);
            info.setProgress(0);
        }
    }

    /** Forgets every downloaded chapter; clearing the cache deletes their files. */
    public static void clearAll() {
        DownloadFileManager.getInstance().clear();
    }
}
