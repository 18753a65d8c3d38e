/*
 * Keeps one finished work as a flat record of ids, paths, texts, scores and a submit state, set
 * and read one field at a time with no checks on any value. Some fields have only a getter here
 * (workStatus, comment, oldDoWorkId, doWorkId, workScore) and some only a setter (brandId,
 * workLong, userAnswer, refAnswer, createTime). Identity and hashing both come from
 * doWorkLocalPath alone, and AnswerComparator orders records by createTime.
 */
package com.caldario.epaper.modules.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;
import com.google.gson.Gson;
import java.util.Comparator;

/**
 * One finished work: what was answered and its score, the local answer folder and the uploaded package, and its submit state (100 sending, 101 done, otherwise the failure code). Its text form is its JSON.
 */
public class Answer extends BaseBean {
    private long _id;
    private int submitStatus;
    private int moduleId;
    private int workStatus;
    private int progress;
    private int brandId;
    private int workLong;
    private String resourceName;
    private String logInfo;
    private String comment;
    private String doWorkPackageUrl;
    /**
     * The only field equals and hashCode read: two records with the same folder count as one work
     * whatever their scores or submit states.
     */
    private String doWorkLocalPath;
    private String oldDoWorkId;
    private String workAnswers;
    private String jsonVersion;
    private String userAnswer;
    private String refAnswer;
    private String versionId;
    private String parentVersionId;
    private String resourceType;
    private String packageId;
    private String cId;
    private String checkedResource;
    private String workId;
    private String doWorkId;
    /**
     * Floats keep half marks: an actualScore of 7.5 against a workScore of 10 stays 7.5.
     */
    private float actualScore;
    private float workScore;
    /**
     * The sole sort key of AnswerComparator; a record never given a time keeps 0 and sorts after
     * every record with a positive time.
     */
    private long createTime;

    public long get_id() {
        return _id;
    }

    public void set_id(long id) {
        this._id = id;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setWorkLong(int workLong) {
        this.workLong = workLong;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getLogInfo() {
        return logInfo;
    }

    public void setLogInfo(String logInfo) {
        this.logInfo = logInfo;
    }

    public String getComment() {
        return comment;
    }

    public String getDoWorkPackageUrl() {
        return doWorkPackageUrl;
    }

    public void setDoWorkPackageUrl(String doWorkPackageUrl) {
        this.doWorkPackageUrl = doWorkPackageUrl;
    }

    public String getDoWorkLocalPath() {
        return doWorkLocalPath;
    }

    public void setDoWorkLocalPath(String doWorkLocalPath) {
        this.doWorkLocalPath = doWorkLocalPath;
    }

    public String getOldDoWorkId() {
        return oldDoWorkId;
    }

    public String getWorkAnswers() {
        return workAnswers;
    }

    public void setWorkAnswers(String workAnswers) {
        this.workAnswers = workAnswers;
    }

    public String getJsonVersion() {
        return jsonVersion;
    }

    public void setJsonVersion(String jsonVersion) {
        this.jsonVersion = jsonVersion;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public void setRefAnswer(String refAnswer) {
        this.refAnswer = refAnswer;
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

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getCheckedResource() {
        return checkedResource;
    }

    public void setCheckedResource(String checkedResource) {
        this.checkedResource = checkedResource;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getDoWorkId() {
        return doWorkId;
    }

    public float getActualScore() {
        return actualScore;
    }

    public void setActualScore(float actualScore) {
        this.actualScore = actualScore;
    }

    public float getWorkScore() {
        return workScore;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * The same work when the local answer folders match.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof lets a subclass of Answer match too, as long as its folder path is the same
        // string.
        return o instanceof Answer && doWorkLocalPath != null && doWorkLocalPath.equals(((Answer) o).doWorkLocalPath);
    }

    @Override
    public int hashCode() {
        // Hashing the field that equals compares keeps the two in step; changing the path of a
        // record already held as a HashSet element or HashMap key leaves it under its old hash,
        // where lookups miss it.
        return doWorkLocalPath == null ? 0 : doWorkLocalPath.hashCode();
    }

    @Override
    public String toString() {
        // A new Gson serializes every non-transient field by reflection; with Gson's defaults null
        // fields are left out of the text, so a record with no package URL yet has no
        // doWorkPackageUrl key.
        return new Gson().toJson(this);
    }

    /**
     * Newest first.
     */
    public static class AnswerComparator implements Comparator<Answer> {
        @Override
        public int compare(Answer a, Answer b) {
            // b comes first to reverse the natural order: with a at 200 and b at 100,
            // Long.compare(100, 200) is negative, so the newer a sorts first; Long.compare also
            // avoids the overflow a subtraction cast to int could give.
            return Long.compare(b.createTime, a.createTime);
        }
    }
}
