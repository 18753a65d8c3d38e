/*
 * A bean that carries either a resource word's fields or a shown token's text, colour and score.
 * Identity rests on wId alone, so equals and hashCode ignore every other field. Changing wId after
 * the object goes into a hash collection makes lookups miss it.
 */
package com.caldario.epaper.modules.evaluate.bean;

import com.caldario.mobilelib.bean.BaseBean;

/**
 * One word of a word-reading resource file (the word, its phonetic symbol, meaning, example
 * sentence, audio and picture files relative to the resource folder), or one token of a shown
 * sentence (text, colour and score). Two are equal when their ids (wId) are.
 */
public class WordDetail extends BaseBean {
    /**
     * The controller's recordName builds the record file name from wId and falls back to the
     * word's list position when wId is null.
     */
    private String wId;
    private String words;
    private String symbol;
    private String pretations;
    private String sentences;
    private String sentFile;
    private String wordFile;
    private String wordPic;
    private String syllable;
    private String wordType;
    private String text;
    /**
     * Colour and score are primitives, so an unset token reads 0 and 0.0f rather than null.
     */
    private int color;
    private float score;

    public String getwId() {
        return wId;
    }

    /**
     * setwId changes the value that equals and hashCode read. Call it before the object goes into
     * a HashSet or is used as a HashMap key.
     */
    public void setwId(String wId) {
        this.wId = wId;
    }

    public String getWords() {
        return words;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getPretations() {
        return pretations;
    }

    public void setPretations(String pretations) {
        this.pretations = pretations;
    }

    public String getSentences() {
        return sentences;
    }

    public void setSentences(String sentences) {
        this.sentences = sentences;
    }

    public String getSentFile() {
        return sentFile;
    }

    public void setSentFile(String sentFile) {
        this.sentFile = sentFile;
    }

    public String getWordFile() {
        return wordFile;
    }

    public void setWordFile(String wordFile) {
        this.wordFile = wordFile;
    }

    public String getWordPic() {
        return wordPic;
    }

    public void setWordPic(String wordPic) {
        this.wordPic = wordPic;
    }

    public String getSyllable() {
        return syllable;
    }

    public void setSyllable(String syllable) {
        this.syllable = syllable;
    }

    public String getWordType() {
        return wordType;
    }

    public void setWordType(String wordType) {
        this.wordType = wordType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WordDetail)) {
            return false;
        }
        String other = ((WordDetail) o).wId;
        // Null-safe: two WordDetails without ids are equal, so every id-less token in a set
        // collapses into one.
        return wId == null ? other == null : wId.equals(other);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return wId == null ? 0 : wId.hashCode();
    }
}
