/*
 * Executor task that unzips a downloaded archive into the resource directory. It reads the entry
 * names first and passes the first one to UnzipCallback, or an empty string for an archive with no
 * entries. UnzipCallback deletes that extracted path if the unzip fails, then reports the task as
 * done or failed.
 */
package com.caldario.epaper.modules.me.upload;

import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.libs.utils.CWLog;
import com.caldario.mobilelib.utils.ZipUtils;
import com.caldario.zip.ZipFileUtils;

import java.io.File;
import java.util.List;

class UnzipRunnable implements Runnable {
    final DownloadInfo task;
    final ZipDownloadManager downloader;

    UnzipRunnable(ZipDownloadManager manager, DownloadInfo info) {
        downloader = manager;
        task = info;
    }

    @Override
    public void run() {
        List<String> zipNames = ZipFileUtils.getEntryNames(new File(task.getSavePath()));
        String fileName = "";
        if (zipNames.size() > 0) {
            fileName = zipNames.get(0);
        }
        CWLog.d(ZipDownloadManager.TAG, "startUpZip " + fileName);
        ZipUtils.getInstance().unzip(task.getSavePath(),
                ResourcePaths.getResourceDir(),
                new UnzipCallback(this, fileName));
    }
}
