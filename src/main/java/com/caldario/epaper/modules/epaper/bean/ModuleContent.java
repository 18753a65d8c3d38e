/*
 * Describes one resource of a module, and resources are told apart only by versionId. equals and
 * hashCode ignore file, name, type and parent, so contains on a list or a set's dedupe treats two
 * entries of the same version as one even when their files differ.
 */
package com.caldario.epaper.modules.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * One resource of a module: its file (relative to the resource folder), name, type and version; two are the same resource when their versions match.
 */
public class ModuleContent extends BaseBean {
    private String resourceFile;
    private String resourceName;
    private String resourceType;
    private String versionId;
    /**
     * Plays no part in equality: two resources with the same parent but different versions stay
     * distinct.
     */
    private String parentVersionId;
    /**
     * Unlike resourceFile, this can be read but not set through this class.
     */
    private String refAnswerFile;

    public String getResourceFile() {
        return resourceFile;
    }

    public void setResourceFile(String resourceFile) {
        this.resourceFile = resourceFile;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getParentVersionId() {
        return parentVersionId;
    }

    public void setParentVersionId(String parentVersionId) {
        this.parentVersionId = parentVersionId;
    }

    public String getRefAnswerFile() {
        return refAnswerFile;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof lets a subclass with the same versionId count as equal too.
        return o instanceof ModuleContent && versionId != null && versionId.equals(((ModuleContent) o).versionId);
    }

    @Override
    public int hashCode() {
        // null versionId hashes to 0, matching the field equals reads.
        return versionId == null ? 0 : versionId.hashCode();
    }
}
