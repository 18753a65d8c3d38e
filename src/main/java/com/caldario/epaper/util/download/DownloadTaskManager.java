package com.caldario.epaper.util.download;

import com.caldario.epaper.event.DownloadEvent;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.eventbus.EventBusManager;
import com.caldario.libs.utils.FileUtils;
import com.caldario.libs.utils.volley.AsyncDownload;
import com.caldario.mobilelib.utils.ZipUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chapter downloads under way: each package is downloaded, unpacked into the resource folder
 * and recorded as downloaded. Every change of status or progress is posted as a DownloadEvent.
 */
public final class DownloadTaskManager {
    private static final DownloadTaskManager INSTANCE = new DownloadTaskManager();
    private final List<DownloadInfo> tasks = new CopyOnWriteArrayList<>();

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        return INSTANCE;
    }

    /** The queued or running download of the same chapter, or null. */
    public DownloadInfo findTask(DownloadInfo info) {
        int index = tasks.indexOf(info);
        return index < 0 ? null : tasks.get(index);
    }

    public List<DownloadInfo> getTasks() {
        return new ArrayList<>(tasks);
    }

    /** Queues the chapter unless it is queued already. */
    public void addTask(DownloadInfo info) {
        if (findTask(info) != null) {
            return;
        }
        info.setStatus(DownloadInfo.STATUS_WAITING);
        info.setProgress(0);
        tasks.add(info);
        post(info);
        AsyncDownload.getInstance().addTask(info.getUrl(), null, info.getSavePath(), new Listener(info), info);
    }

    private static void post(DownloadInfo info) {
        EventBusManager.getInstance().post(new DownloadEvent(info, null));
    }

    private void finish(DownloadInfo info, int status) {
        info.setStatus(status);
        tasks.remove(info);
        post(info);
    }

    private final class Listener extends AsyncDownload.OnProgressUpdate {
        private final DownloadInfo info;

        Listener(DownloadInfo info) {
            this.info = info;
        }

        @Override
        public void progressUpdate(long current, long total, Object tag) {
            int percent = total > 0 ? (int) (current * 100 / total) : 0;
            if (info.getStatus() != DownloadInfo.STATUS_LOADING || percent != info.getProgress()) {
                info.setStatus(DownloadInfo.STATUS_LOADING);
                info.setProgress(percent);
                post(info);
            }
        }

        @Override
        public void error(int errorCode, AsyncDownload.DownloadTask task) {
            finish(info, DownloadInfo.STATUS_FAILED);
        }

        @Override
        public void completed(AsyncDownload.DownloadTask task) {
            info.setStatus(DownloadInfo.STATUS_UNZIPPING);
            post(info);
            boolean unpacked = ZipUtils.getInstance().unzip(info.getSavePath(), ResourcePaths.getResourceDir());
            FileUtils.delete(info.getSavePath());
            if (unpacked) {
                info.setProgress(100);
                DownloadFileManager.getInstance().addDownload(info);
                finish(info, DownloadInfo.STATUS_DONE);
            } else {
                finish(info, DownloadInfo.STATUS_FAILED);
            }
        }

        @Override
        public void complete(AsyncDownload.DownloadTask task) {
        }
    }
}
