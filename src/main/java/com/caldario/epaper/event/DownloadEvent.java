/*
 * Wraps one DownloadInfo for the event bus; receivers read the changed state through
 * getDownloadInfo.
 */
package com.caldario.epaper.event;

import com.caldario.epaper.util.download.DownloadInfo;

/**
 * Posted on the event bus when a download's status or progress changes.
 */
public class DownloadEvent {
    private final DownloadInfo downloadInfo;

    public DownloadEvent(DownloadInfo downloadInfo, Object unused) {
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }
}
