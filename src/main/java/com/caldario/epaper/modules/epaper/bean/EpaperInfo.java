package com.caldario.epaper.modules.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A book (e-paper product) of a service; two entries are the same book when their package ids match.
 */
public class EpaperInfo extends BaseBean {
    private String packageId;
    private String productName;
    private String cover;
    private String bookIntro;
    private int isFree;
    private long length;
    private int size;
    private int grade;
    private int sort;
    private boolean added;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getProductName() {
        return productName;
    }

    public String getCover() {
        return cover;
    }

    public String getBookIntro() {
        return bookIntro;
    }

    public int getIsFree() {
        return isFree;
    }

    public long getLength() {
        return length;
    }

    public int getSize() {
        return size;
    }

    public int getGrade() {
        return grade;
    }

    public int getSort() {
        return sort;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EpaperInfo && packageId != null && packageId.equals(((EpaperInfo) o).packageId);
    }

    @Override
    public int hashCode() {
        return packageId == null ? 0 : packageId.hashCode();
    }
}
