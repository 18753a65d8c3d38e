package com.caldario.epaper.widget.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.caldario.epaper.ColorRes;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.modules.evaluate.bean.AnswerRecorder;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.epaper.modules.evaluate.speech.WordTextNormalizer;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;
import com.caldario.libs.oralevaluate.bean.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * The sentences of a listen-and-repeat work, one row each, in a scrolling list. The current
 * sentence is shown in blue, read ones with their grades.
 */
public class SentenceSpeechView extends BaseFrameLayout {
    private ScrollView scrollView;
    private LinearLayout rows;
    private final List<SpeechTextView> rowViews = new ArrayList<SpeechTextView>();
    private List<Sentence> sentences = new ArrayList<Sentence>();
    private int current = -1;

    public SentenceSpeechView(Context context) {
        super(context);
        initViews();
    }

    public SentenceSpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SentenceSpeechView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        scrollView = new ScrollView(getContext());
        rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows these sentences; a sentence without words gets one per word of its text. */
    public void setSentences(List<Sentence> sentences) {
        this.sentences = sentences;
        rows.removeAllViews();
        rowViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int defaultColor = getResources().getColor(ColorRes.default_text_color);
        for (Sentence sentence : sentences) {
            if (sentence.getWords() == null || sentence.getWords().isEmpty()) {
                List<WordDetail> words = new ArrayList<WordDetail>();
                for (String w : WordTextNormalizer.normalizeSentence(sentence.getText()).split(" ")) {
                    WordDetail word = new WordDetail();
                    word.setText(w);
                    word.setColor(defaultColor);
                    words.add(word);
                }
                sentence.setWords(words);
            }
            SpeechTextView row = (SpeechTextView) inflater.inflate(LayoutIds.item_sentence_speech, rows, false);
            row.setSentence(sentence);
            rows.addView(row);
            rowViews.add(row);
        }
        current = -1;
    }

    /**
     * Makes the sentence at position the current one: with select it is shown in blue (in the
     * listening mode even when graded), and the list scrolls to it, smoothly with smooth.
     */
    public void showSentence(int position, boolean select, boolean smooth, boolean listening) {
        if (position < 0 || position >= rowViews.size()) {
            return;
        }
        unselect();
        current = position;
        SpeechTextView row = rowViews.get(position);
        Sentence sentence = row.getSentence();
        if (select && (listening || !sentence.isHasGrade())) {
            sentence.setTextColor(getResources().getColor(ColorRes.word_blue));
            row.updateSentence(sentence, true);
        }
        if (smooth) {
            scrollView.smoothScrollTo(0, row.getTop());
        } else {
            scrollView.scrollTo(0, row.getTop());
        }
    }

    private void unselect() {
        if (current >= 0 && current < rowViews.size()) {
            SpeechTextView row = rowViews.get(current);
            row.getSentence().setTextColor(getResources().getColor(ColorRes.default_text_color));
            row.setSentence(row.getSentence());
        }
    }

    public SpeechTextView findSpeechView(Sentence sentence) {
        for (SpeechTextView row : rowViews) {
            if (row.getSentence() == sentence) {
                return row;
            }
        }
        return null;
    }

    /** The current sentence's audio plays: the play button animates. */
    public void showPlayingState() {
        onWordPlayStarted();
    }

    public void showRecordingState() {
        showRecording();
    }

    /** Idle between sentences; safe to call from any thread. */
    public void showIdle() {
        post(new Runnable() {
            @Override
            public void run() {
                resetRecordState();
            }
        });
    }

    /** The sentence at position is done: the next one becomes current. */
    public void updateProgress(int position) {
        if (position + 1 < rowViews.size()) {
            showSentence(position + 1, true, true, false);
        } else {
            unselect();
        }
    }

    /** The user's recording has played back. */
    public void onRecordPlayFinished() {
        resetRecordState();
    }

    /**
     * Grades the sentence's words by the result: red up to 5.8, yellow up to 8, green above,
     * grey for words the result does not name. Its score is the record's, the best so far.
     */
    public void showResult(EvaluateResult result, Sentence sentence, AnswerRecorder record) {
        if (sentence == null) {
            return;
        }
        List<Word> words = result.getWords() == null ? new ArrayList<Word>() : result.getWords();
        for (WordDetail w : sentence.getWords()) {
            w.setColor(getResources().getColor(ColorRes.repeat_read_gray));
            for (Word word : words) {
                if (WordTextNormalizer.normalizeWord(w.getText()).equals(word.getText())) {
                    w.setScore(word.getScore());
                    int grade = word.getScore() <= 5.8f ? ColorRes.score_red
                            : word.getScore() <= 8f ? ColorRes.score_yellow : ColorRes.score_green;
                    w.setColor(getResources().getColor(grade));
                    break;
                }
            }
        }
        sentence.setScore(record != null ? record.getScore() : (int) result.getScore());
        sentence.setHasGrade(true);
        sentence.setTextColor(getResources().getColor(ColorRes.default_text_color));
        SpeechTextView row = findSpeechView(sentence);
        if (row != null) {
            row.setSentence(sentence);
        }
    }

    /** Every sentence loses its grades, as at the start of a new round. */
    public void resetGrades() {
        int defaultColor = getResources().getColor(ColorRes.default_text_color);
        for (SpeechTextView row : rowViews) {
            Sentence sentence = row.getSentence();
            sentence.setHasGrade(false);
            sentence.setScore(0);
            sentence.setTextColor(defaultColor);
            for (WordDetail w : sentence.getWords()) {
                w.setColor(defaultColor);
            }
            row.setSentence(sentence);
        }
        current = -1;
    }
}
