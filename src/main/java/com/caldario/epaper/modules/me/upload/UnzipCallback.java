package com.caldario.epaper.modules.me.upload;

import android.text.TextUtils;

import com.caldario.epaper.event.DownloadEvent;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.eventbus.EventBusManager;
import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.FileUtils;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.StatisticsHelper;

import java.io.File;

class UnzipCallback extends BaseCallback {
    final UnzipRunnable unzipRunnable;
    final String firstEntry;

    UnzipCallback(UnzipRunnable unzipRunnable, String firstEntry) {
        this.unzipRunnable = unzipRunnable;
        this.firstEntry = firstEntry;
    }

    @Override
    public void failed(int errorCode, Object errormsg) {
    }

    @Override
    public void failed(Object data) {
        // Removes the first extracted entry, if the archive named one, before reporting it failed.
        // The task stays in downloadTasks.
        if (!TextUtils.isEmpty(firstEntry)) {
            FileUtils.delete(ResourcePaths.getResourceDir() + File.separator + firstEntry);
        }
        unzipRunnable.task.setStatus(DownloadInfo.STATUS_FAILED);
        EventBusManager.getInstance().post(new DownloadEvent(unzipRunnable.task, null));
    }

    @Override
    public void success(Object data) {
        StatisticsHelper.report(1, 1, 0L, unzipRunnable.task.getUrl(), "");
        // The done status is posted before the task leaves downloadTasks, so event handlers still find it
        // listed.
        unzipRunnable.task.setStatus(DownloadInfo.STATUS_DONE);

        EventBusManager.getInstance().post(new DownloadEvent(unzipRunnable.task, null));
        unzipRunnable.downloader.downloadTasks.remove(unzipRunnable.task);
        CWLog.d(ZipDownloadManager.TAG, "解压完成" + unzipRunnable.task.getSavePath());
    }
}
