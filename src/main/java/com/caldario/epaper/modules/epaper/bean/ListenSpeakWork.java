/*
 * Models a parsed listen-and-speak resource as a read-only tree: the work holds BigQuestion parts
 * in order, and each part holds its Question items in order. No field has a setter and there are
 * no constructors, so only reflection, as Gson uses, can fill the tree; any list missing from the
 * source stays null rather than empty.
 */
package com.caldario.epaper.modules.epaper.bean;

import com.caldario.mobilelib.bean.BaseBean;

import java.util.List;

/**
 * The resource file of a listen-and-speak work: big questions, each with its small questions.
 * Audio and image paths are relative to the resource folder; times are in seconds.
 */
public class ListenSpeakWork extends BaseBean {
    private String title;
    /**
     * The list order is the order in which parts appear; nothing here sorts it.
     */
    private List<BigQuestion> bigQuestions;

    public String getTitle() {
        return title;
    }

    public List<BigQuestion> getBigQuestions() {
        return bigQuestions;
    }

    /**
     * A part of the work: its title, its stem and the audio read before its questions.
     */
    public static class BigQuestion extends BaseBean {
        private String title;
        private String stem;
        /**
         * Audio for the whole part, apart from the audio each Question carries.
         */
        private String audio;
        private List<Question> questions;

        public String getTitle() {
            return title;
        }

        public String getStem() {
            return stem;
        }

        public String getAudio() {
            return audio;
        }

        public List<Question> getQuestions() {
            return questions;
        }
    }

    /**
     * One question: what is shown and played, the time to get ready and to answer, the full mark
     * and the text a good answer says (refAnswer), which the speech engine scores against.
     */
    public static class Question extends BaseBean {
        private String id;
        private String stem;
        /**
         * Stays null when the resource gives no options for a question.
         */
        private List<String> options;
        private String image;
        private String audio;
        /**
         * readyTime and answerTime are whole seconds held as ints, so a missing value reads as 0.
         */
        private int readyTime;
        private int answerTime;
        /**
         * A float, so a part mark such as 2.5 is held exactly.
         */
        private float score;
        private String refAnswer;

        public String getId() {
            return id;
        }

        public String getStem() {
            return stem;
        }

        public List<String> getOptions() {
            return options;
        }

        public String getImage() {
            return image;
        }

        public String getAudio() {
            return audio;
        }

        public int getReadyTime() {
            return readyTime;
        }

        public int getAnswerTime() {
            return answerTime;
        }

        public float getScore() {
            return score;
        }

        public String getRefAnswer() {
            return refAnswer;
        }
    }
}
