/*
 * A plain bean of four fields with getters and setters and no checks. score is a primitive int, so
 * an unset score reads as 0, not null.
 */
package com.caldario.epaper.modules.evaluate.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * The answer to one read word or sentence: its resource id, its text, the recording (a path
 * relative to the answer package) and the score.
 */
public class RepeatAnswerInfo extends BaseBean {
    private String versionId;
    private String text;
    private String audioUrl;
    private int score;

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns the stored value as it is, without resolving it against the answer package.
     */
    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
