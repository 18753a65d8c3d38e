/*
 * Describes one node of a book's catalogue as read-only data; each node's children are further
 * CatalogueInfo nodes, so a whole book nests to any depth.
 */
package com.caldario.epaper.modules.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

import java.util.List;

/**
 * A node of a book's catalogue: a unit or chapter, the URL of its package and the package size, such as 1.5 MB.
 */
public class CatalogueInfo extends BaseBean {
    private String id;
    private String name;
    private String downLoadUrl;
    private String fileSize;
    /**
     * Nothing here initialises the list, so a leaf node may have null children rather than an
     * empty list.
     */
    private List<CatalogueInfo> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public List<CatalogueInfo> getChildren() {
        return children;
    }
}
