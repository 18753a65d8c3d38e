/*
 * A serializable record of one word in an evaluation, whose score can be replaced after scoring.
 */
package com.caldario.libs.oralevaluate.bean;

import java.io.Serializable;

/**
 * One evaluated word: its text, its score and its type (4 is not a word to score).
 */
public class Word implements Serializable {
    /**
     * A fixed id keeps serialized words readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String text;
    private float score;
    private int type;

    public String getText() {
        return text;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getType() {
        return type;
    }
}
