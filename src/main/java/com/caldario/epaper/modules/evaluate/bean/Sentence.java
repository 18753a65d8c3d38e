/*
 * A mutable bean holding one text's display and grading state, with no validation on any field.
 * words is stored by reference, so later changes to the caller's list show through.
 */
package com.caldario.epaper.modules.evaluate.bean;

import com.caldario.mobilelib.bean.BaseBean;

import java.util.List;

/**
 * A text as it is shown and graded: its words (tokens with their colours and scores), its audio,
 * its score, whether it shows its grades, and the colour of its text when it does not.
 */
public class Sentence extends BaseBean {
    private String versionId;
    private String text;
    private String sentenceMp3;
    private List<WordDetail> words;
    /**
     * score, hasGrade and textColor are primitives. A new Sentence therefore reads as score 0, no
     * grades and colour 0 until they are set.
     */
    private int score;
    private boolean hasGrade;
    private int textColor;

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

    public String getSentenceMp3() {
        return sentenceMp3;
    }

    public void setSentenceMp3(String sentenceMp3) {
        this.sentenceMp3 = sentenceMp3;
    }

    /**
     * Returns the stored list itself, so edits made through it change this sentence's words.
     */
    public List<WordDetail> getWords() {
        return words;
    }

    public void setWords(List<WordDetail> words) {
        this.words = words;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isHasGrade() {
        return hasGrade;
    }

    public void setHasGrade(boolean hasGrade) {
        this.hasGrade = hasGrade;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
