/*
 * Handles the package information fetched by the study-record options when a chapter's package is
 * not on the device. On success it checks that a download URL exists. It then builds a waiting
 * download task from the server's package fields and checks free cache space before queuing the
 * task. If the task is queued it opens the download list. All paths hide the progress bar that the
 * click listener showed before the fetch, and failures show a toast.
 */
package com.caldario.epaper.modules.me.ui;

import android.text.TextUtils;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.upload.MeNavigator;
import com.caldario.epaper.modules.scan.bean.EpaperQRInfo;
import com.caldario.epaper.util.DialogHelper;
import com.caldario.epaper.util.FileNameUtil;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.epaper.util.download.DownloadTaskManager;
import com.caldario.mobilelib.callback.BaseCallback;

class DownloadCallback extends BaseCallback {
    final StudyRecordClickListener parent;

    DownloadCallback(StudyRecordClickListener parent) {
        super();
        this.parent = parent;
    }

    public void success(Object data) {
        this.parent.activity.hideMiddleProgressBar();
        EpaperQRInfo qrInfo = (EpaperQRInfo) data;
        String url = qrInfo.getDownLoadUrl();
        // Without a URL nothing can be queued, so the user gets a toast and stays on the records
        // screen.
        if (TextUtils.isEmpty(url)) {
            this.parent.activity.showToastError(StringIds.no_download_url);
            return;
        }
        DownloadInfo downloadInfo = chapterOf(qrInfo);
        // A low-space dialog naming the package replaces the download, so no task is added.
        if (DialogHelper.isCacheSpaceLow(downloadInfo)) {
            DialogHelper.showSpaceLowDialog(this.parent.activity, downloadInfo.getPackageName());
            return;
        }
        // The task is queued before the jump, so the download list already contains it when it
        // opens.
        DownloadTaskManager.getInstance().addTask(downloadInfo);
        MeNavigator.jumpToDownloadList(this.parent.activity, StringIds.go_back);
    }

    /** The chapter's download, as the server describes its package. */
    static DownloadInfo chapterOf(EpaperQRInfo qrInfo) {
        String url = qrInfo.getDownLoadUrl();
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setPackageId(qrInfo.getPackageId());
        downloadInfo.setPackageName(qrInfo.getPackageName());
        downloadInfo.setPackageCover(qrInfo.getPackageCover());
        downloadInfo.setChapterId(qrInfo.getcId());
        downloadInfo.setChapterName(qrInfo.getcName());
        downloadInfo.setUrl(url);
        downloadInfo.setFileName(FileNameUtil.getFileName(url));
        downloadInfo.setStatus(DownloadInfo.STATUS_WAITING);
        String fileSize = qrInfo.getFileSize();
        // The size is kept only when the server's text contains a space. For example, "12.5 MB"
        // gives "12.5". Text without a space, or empty text, leaves the size unset.
        if (!(TextUtils.isEmpty(fileSize) || !fileSize.contains(" "))) {
            downloadInfo.setSize(fileSize.split(" ")[0]);
        }
        return downloadInfo;
    }

    public void failed(int statusCode, Object message) {
        this.parent.activity.hideMiddleProgressBar();
        this.parent.activity.showToastError(String.valueOf(message));
    }

    public void failed(Object message) {
        this.parent.activity.hideMiddleProgressBar();
        this.parent.activity.showToastError(StringIds.connect_disable);
    }
}
