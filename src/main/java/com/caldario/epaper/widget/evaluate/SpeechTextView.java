package com.caldario.epaper.widget.evaluate;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.caldario.epaper.ColorRes;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;

import java.util.List;

/**
 * Shows a Sentence: with its grades, each word in the colour of its score; without, the whole
 * text in the sentence's colour.
 */
public class SpeechTextView extends TextView {
    private Sentence sentence;
    private int scoreColor;

    public SpeechTextView(Context context) {
        super(context);
    }

    public SpeechTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeechTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The colour of the score that showGrade writes. */
    public void setScoreColor(int scoreColor) {
        this.scoreColor = scoreColor;
    }

    public Sentence getSentence() {
        return sentence;
    }

    public void setSentence(Sentence sentence) {
        updateSentence(sentence, false);
    }

    /**
     * Shows the sentence; with plain, in its own colour even when it has grades.
     */
    public void updateSentence(Sentence sentence, boolean plain) {
        this.sentence = sentence;
        if (sentence == null) {
            setText("");
            return;
        }
        int textColor = sentence.getTextColor() != 0 ? sentence.getTextColor()
                : getResources().getColor(ColorRes.default_text_color);
        List<WordDetail> words = sentence.getWords();
        if (words == null || words.isEmpty()) {
            setText(sentence.getText());
            setTextColor(textColor);
            return;
        }
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (WordDetail word : words) {
            if (text.length() > 0) {
                text.append(' ');
            }
            int start = text.length();
            text.append(word.getText() == null ? "" : word.getText());
            int color = sentence.isHasGrade() && !plain && word.getColor() != 0 ? word.getColor() : textColor;
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    /**
     * Shows the sentence with its grades, and its score in resultView when there is one.
     */
    public void showGrade(Sentence sentence, TextView resultView) {
        updateSentence(sentence, false);
        if (resultView != null && sentence != null) {
            resultView.setText(String.valueOf(sentence.getScore()));
            if (scoreColor != 0) {
                resultView.setTextColor(scoreColor);
            }
        }
    }
}
