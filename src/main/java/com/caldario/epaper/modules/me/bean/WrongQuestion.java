/*
 * Holds one wrongly answered question with getters only. All four parts are strings, so question
 * numbers are not parsed as numbers.
 */
package com.caldario.epaper.modules.me.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * A question answered wrongly in a work, as the analysis call returns it: its number, the
 * user's answer, the right answer and the explanation.
 */
public class WrongQuestion extends BaseBean {
    private String questionNo;
    private String userAnswer;
    private String refAnswer;
    private String analysis;

    public String getQuestionNo() {
        return questionNo;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public String getRefAnswer() {
        return refAnswer;
    }

    public String getAnalysis() {
        return analysis;
    }
}
