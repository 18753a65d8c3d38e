/*
 * Pairs one recorded answer with the result for it; all five fields are plain values set one by
 * one, so a score and its full mark can be shown together, for example 3.5 of 5 as 70%.
 */
package com.caldario.epaper.modules.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * The answer to one question of a listen-and-speak work: the question, the recording (a file of
 * the answer folder), what the speech engine heard and the score it gave, out of the question's
 * full mark.
 */
public class ListenspeakAnswerInfo extends BaseBean {
    private String questionId;
    private String audioUrl;
    private String sample;
    /**
     * Nothing here keeps score at or below fullScore or above zero.
     */
    private float score;
    private float fullScore;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getSample() {
        return sample;
    }

    public void setSample(String sample) {
        this.sample = sample;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getFullScore() {
        return fullScore;
    }

    public void setFullScore(float fullScore) {
        this.fullScore = fullScore;
    }
}
