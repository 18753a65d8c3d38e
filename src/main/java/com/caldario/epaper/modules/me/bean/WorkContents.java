/*
 * Holds one resource of a work as loaded. Only two fields have setters, so they are the ones that
 * can change afterwards: the check flag and the download status.
 */
package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * One resource of a work: where it is (package, chapter, module, version, its file in the
 * chapter), what the teacher asks (requirementContent, a JSON RequirementContent;
 * checkedResource, the chosen questions), and the user's state: times submitted, score, the last
 * submission (doWorkId, doWorkPackageUrl), the teacher's comment, and the download state of its
 * chapter (a DownloadInfo status, set on the device).
 */
public class WorkContents extends BaseBean {
    private String packageId;
    private String cId;
    private int moduleId;
    private String versionId;
    private String parentVersionId;
    private String resourceName;
    private String resourceFile;
    private String resourceType;
    /**
     * Kept as a raw JSON string; it has to be decoded into RequirementContent before the mode or
     * the read count can be used.
     */
    private String requirementContent;
    private String checkedResource;
    /**
     * Mutable unlike most fields, so its value can differ from what was loaded.
     */
    private boolean isCheck;
    private int submitCount;
    /**
     * A float, so fractional scores are kept as they are.
     */
    private float actualScore;
    private String doWorkId;
    private String doWorkPackageUrl;
    private String commentContent;
    /**
     * Starts at 0 when the loaded data has no value, and holds a DownloadInfo status value once
     * set.
     */
    private int downloadStatus;

    public String getPackageId() {
        return packageId;
    }

    public String getcId() {
        return cId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getVersionId() {
        return versionId;
    }

    public String getParentVersionId() {
        return parentVersionId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceFile() {
        return resourceFile;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getRequirementContent() {
        return requirementContent;
    }

    public String getCheckedResource() {
        return checkedResource;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public int getSubmitCount() {
        return submitCount;
    }

    public float getActualScore() {
        return actualScore;
    }

    public String getDoWorkId() {
        return doWorkId;
    }

    public String getDoWorkPackageUrl() {
        return doWorkPackageUrl;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
