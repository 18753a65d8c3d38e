/*
 * Holds the answers to one question, typed by T (ListenspeakAnswerInfo for listen-and-speak work),
 * with their combined score kept beside them as a float.
 */
package com.caldario.epaper.modules.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

import java.util.List;

/**
 * The answers to one question of a work and their score.
 */
public class WorkAnswers<T> extends BaseBean {
    private List<T> answers;
    private float score;

    public List<T> getAnswers() {
        return answers;
    }

    public void setAnswers(List<T> answers) {
        this.answers = answers;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
