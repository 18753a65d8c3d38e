/*
 * Read-only bean describing a downloadable chapter package: its URL, the book's id, name and
 * cover, the chapter's id and name, and the size as text.
 */
package com.caldario.epaper.modules.scan.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * Where a chapter's package is downloaded from, with the book and chapter it belongs to.
 * fileSize is text such as "1.5 MB".
 */
public class EpaperQRInfo extends BaseBean {
    private String downLoadUrl;
    private String packageId;
    private String packageName;
    private String packageCover;
    private String cId;
    private String cName;
    /**
     * Display text rather than a number, so it must be parsed before it can be compared or added.
     */
    private String fileSize;

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageCover() {
        return packageCover;
    }

    public String getcId() {
        return cId;
    }

    public String getcName() {
        return cName;
    }

    public String getFileSize() {
        return fileSize;
    }
}
