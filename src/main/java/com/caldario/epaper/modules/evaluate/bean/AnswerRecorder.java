/*
 * Holds the outcome of one recorded answer: an integer score, the URL of the recorded sound, the
 * time used and the graded words from the oral evaluation library. It only stores and returns
 * values, with no checks; until set, each field keeps its Java default of 0 or null.
 */
package com.caldario.epaper.modules.evaluate.bean;

import com.caldario.libs.oralevaluate.bean.Word;
import com.caldario.mobilelib.bean.BaseBean;

import java.util.List;

public class AnswerRecorder extends BaseBean {
	private List<Word> gradeWord;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    private int score;
	
	private String soundUrl;
	
	private long usetime;

    public String getSoundUrl() {
        return soundUrl;
    }

    public void setSoundUrl(String soundUrl) {
        this.soundUrl = soundUrl;
    }

    public long getUsetime() {
        return usetime;
    }

    public void setUsetime(long usetime) {
        this.usetime = usetime;
    }

    public List<Word> getGradeWord() {
        return gradeWord;
    }

    public void setGradeWord(List<Word> gradeWord) {
        this.gradeWord = gradeWord;
    }

}
