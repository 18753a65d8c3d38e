package com.caldario.epaper.util.download;

import com.caldario.epaper.util.ResourcePaths;
import com.caldario.mobilelib.bean.BaseBean;
import java.io.File;

/**
 * A chapter package to download: its book and chapter, the package URL and file, its size in
 * MB, and its state: status (one of the constants), progress in percent. Two are the same
 * download when book and chapter match.
 */
public class DownloadInfo extends BaseBean {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_WAITING = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_DONE = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_FAILED = 5;
    public static final int STATUS_UNZIPPING = 22;

    private String packageId;
    private String packageName;
    private String packageCover;
    private String chapterId;
    private String chapterName;
    private String url;
    private String fileName;
    private String size;
    private int status;
    private int progress;
    private int type;
    private boolean downloaded;
    private boolean selected;
    private int isFree;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageCover() {
        return packageCover;
    }

    public void setPackageCover(String packageCover) {
        this.packageCover = packageCover;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    /** Where the package zip is saved while and after it downloads. */
    public String getSavePath() {
        return ResourcePaths.getDownloadDir() + File.separator + fileName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadInfo)) {
            return false;
        }
        DownloadInfo other = (DownloadInfo) o;
        return String.valueOf(packageId).equals(String.valueOf(other.packageId))
                && String.valueOf(chapterId).equals(String.valueOf(other.chapterId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(packageId).hashCode() * 31 + String.valueOf(chapterId).hashCode();
    }
}
