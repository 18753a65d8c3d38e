/*
 * Holds one book's display data plus an added flag, which AddToBookcaseListener sets just before
 * sending the book back to its caller in an Intent. Identity rests on packageId alone, so lists
 * and sets treat two entries with the same package as one book whatever their names, covers or
 * flags.
 */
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
    /**
     * The only field the screens shown here change after loading: it turns true when the user adds
     * the book from its catalogue.
     */
    private boolean added;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public String getBookIntro() {
        return bookIntro;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getLength() {
        return length;
    }

    public void setSize(int size) {
        this.size = size;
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
        // Only packageId is compared, so contains() on a list of books finds an entry built
        // elsewhere with the same package even if its added flag or name differs.
        return o instanceof EpaperInfo && packageId != null && packageId.equals(((EpaperInfo) o).packageId);
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares; a null packageId hashes to 0.
        return packageId == null ? 0 : packageId.hashCode();
    }
}
