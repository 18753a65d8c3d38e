/*
 * A serializable record of one text's evaluation, holding the overall score and the Word entries.
 * Its score and words can be replaced after scoring, for example with raised scores.
 */
package com.caldario.libs.oralevaluate.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The evaluation of one text: the text (sample), its score and its words' scores.
 */
public class EvaluateResult implements Serializable {
    /**
     * A fixed id lets saved or passed copies be read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private float score;
    private String sample;
    private List<Word> words;

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getSample() {
        return sample;
    }

    public List<Word> getWords() {
        return words;
    }

    public void setWords(List<Word> words) {
        this.words = words;
    }
}
