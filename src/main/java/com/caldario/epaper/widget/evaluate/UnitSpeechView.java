/*
 * Shows sentences as pages in a WorkViewPager that starts with scrolling turned off. loadSentences
 * turns each WordDetail into a Sentence whose tokens all copy the source's details, then installs
 * a fresh SpeechPagerAdapter. showResult grades the current page's tokens from an evaluation
 * result. resetGrades, clearGrade and setCurrentWordColor change the models and then re-bind them
 * to the SpeechTextView. Pages are found through the position tag set by the adapter, so
 * getCurrentSpeech returns null when the current page has not been instantiated.
 */
package com.caldario.epaper.widget.evaluate;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.epaper.ColorRes;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.evaluate.speech.WordTextNormalizer;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;
import com.caldario.libs.oralevaluate.bean.Word;

import java.util.ArrayList;
import java.util.List;

public class UnitSpeechView extends BaseFrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Null until loadSentences runs. SpeechPagerAdapter reads this list directly.
     */
    List<Sentence> sentences;
    private WorkViewPager pager;
    private PageSelectListener pageSelectListener;
    /**
     * Read by the adapter for every page it builds. It starts as opaque gray in ARGB form.
     */
    int scoreColor;
    private int currentPosition;
    LayoutInflater inflater;
    private TextView resultView;
    /**
     * The initial color of every token. resetGrades restores it.
     */
    private int defaultColor;

    public UnitSpeechView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public UnitSpeechView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UnitSpeechView(Context context) {
        super(context);
        initViews();
    }

    /**
     * All three constructors call this, so every instance owns exactly one pager that fills the
     * frame.
     */
    private void initViews() {
        pager = new WorkViewPager(getContext());
        addView(pager);
        pager.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        inflater = LayoutInflater.from(getContext());
        pager.setCanScroll(false);
        pager.setVerticalScrollBarEnabled(false);
        pager.setHorizontalScrollBarEnabled(false);
        // Routes page selections to onPageSelected, which forwards them to pageSelectListener.
        pager.setOnPageChangeListener(this);
        defaultColor = getContext().getResources().getColor(ColorRes.default_text_color);
        scoreColor = 0xFF999999;
    }

    public void setCanScroll(boolean canScroll){
        pager.setCanScroll(canScroll);
    }

    /**
     * Suppose normalization leaves "good morning" unchanged. That source then becomes a Sentence
     * with text "good morning" and two tokens, "good" and "morning", which share the source's
     * symbol, picture, files and explanations.
     */
    public void loadSentences(List<WordDetail> words, ImageView unitPic, TextView resultView,
                          long repeatCount, int position) {
        initPlayView(unitPic, repeatCount);
        this.resultView = resultView;
        int wordSize = words == null ? 0 : words.size();
        sentences = new ArrayList<Sentence>();
        for (int i = 0; i < wordSize; i++) {
            WordDetail thisWord = words.get(i);
            String value = thisWord.getWords();
            String[] splits = WordTextNormalizer.normalizeSentence(value).split(" ");
            List<WordDetail> wordDetails = new ArrayList<WordDetail>();
            Sentence sentence = new Sentence();
            for (String w : splits) {
                WordDetail word = new WordDetail();
                word.setPretations(thisWord.getPretations());
                word.setSentences(thisWord.getSentences());
                word.setSentFile(thisWord.getSentFile());
                word.setText(w);
                word.setSyllable(thisWord.getSyllable());
                word.setSymbol(thisWord.getSymbol());
                word.setwId(thisWord.getwId());
                word.setWordFile(thisWord.getWordFile());
                // Every iteration stores the same source word file, so the sentence audio is that
                // file.
                sentence.setSentenceMp3(word.getWordFile());
                word.setWordPic(thisWord.getWordPic());
                word.setWordType(thisWord.getWordType());
                word.setColor(defaultColor);
                wordDetails.add(word);
            }
            sentence.setWords(wordDetails);
            // The sentence keeps the raw text, while its tokens come from the normalized text.
            sentence.setText(value);
            sentences.add(sentence);
        }

        // A new adapter rebuilds all pages. setCurrentItem without the smooth flag jumps straight
        // to the requested page.
        SpeechPagerAdapter pagerAdapter = new SpeechPagerAdapter(this);
        pager.setAdapter(pagerAdapter);
        currentPosition = position;
        pager.setCurrentItem(position);

    }

    /**
     * Unlike the jump in loadSentences, this page change is animated.
     */
    public void scrollToPage(int position) {
        currentPosition = position;
        pager.setCurrentItem(position, true);
    }

    /** The page of the word at this position is shown. */
    public void scrollToWord(int position) {
        scrollToPage(position);
    }

    /** The prompt to read again has played: the word loses its grades before it plays again. */
    public void onPromptPlayed() {
        if (getCurrentSpeech() != null) {
            clearGrade();
        }
    }

    /**
     * The overall score is cast to int, which truncates it: 87.9 becomes 87.
     */
    public void showResult(EvaluateResult result) {
        SpeechTextView speechView = getCurrentSpeech();
        if (speechView == null) {
            Log.e("debug", "showResult speechView nnull");
            return;
        }
        Sentence sentence = speechView.getSentence();
        sentence.setScore((int) result.getScore());
        List<WordDetail> stWords = sentence.getWords();
        List<Word> words = result.getWords();
        int wordSize =  stWords.size();
        // Each stored word scans the result words. Non-matching entries set it gray, and the first
        // match not taken by an earlier word overwrites that with a grade color and stops. A word
        // with no match therefore ends gray.
        boolean[] taken = new boolean[words.size()];
        for (WordDetail w : stWords) {
            // Only the stored token is normalized here, so result word texts must already be in
            // the same form to be equal.
            String text = WordTextNormalizer.normalizeWord(w.getText());
            for (int i = 0; i < words.size(); i++) {
                Word word = words.get(i);
                if (taken[i] || !text.equals(word.getText())) {
                    w.setColor(getResources().getColor(ColorRes.repeat_read_gray));
                    continue;
                }
                taken[i] = true;
                w.setScore(word.getScore());
                int grade;
                // The loop only runs when stWords has entries, so the cutoffs used are 5.8 and 8.
                // A score of 7.2 therefore gives yellow.
                if (w.getScore() <= (wordSize==0? 58f : 5.8f)) {
                    grade = ColorRes.score_red;
                } else if(w.getScore() <= (wordSize==0? 80f : 8f)){
                    grade = ColorRes.score_yellow;
                } else {
                    grade = ColorRes.score_green;
                }
                w.setColor(getResources().getColor(grade));
                break;
            }
        }

        // The grade flag must be set before showGrade, because it receives the whole sentence.
        sentence.setHasGrade(true);
        speechView.showGrade(sentence, resultView);
        speechView.setTextColor(getResources().getColor(ColorRes.repeat_read_gray));
    }

    /**
     * Requires loadSentences to have run. Models are reset first. Then only pages that currently
     * exist are re-bound. Pages built later read the already reset sentences.
     */
    public void resetGrades() {
        for (Sentence s : sentences) {
            s.setHasGrade(false);
            List<WordDetail> words = s.getWords();
            for (WordDetail w : words) {
                w.setColor(defaultColor);
            }
        }
        int childCount = pager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = pager.getChildAt(i);
            SentenceViewHolder holder = (SentenceViewHolder) child.getTag(StringIds.speech_tag_holder);
            // This recovers the boxed position tag the adapter set on each page root.
            int position = Integer.parseInt(child.getTag().toString());
            holder.speechView.setSentence(sentences.get(position));
        }
    }

    /**
     * Expects the current page to exist, which onPromptPlayed checks before calling. Only the
     * grade flag is cleared: token colors stay as they are.
     */
    public void clearGrade() {
        SpeechTextView currentSpeech = getCurrentSpeech();
        Sentence s = currentSpeech.getSentence();
        s.setHasGrade(false);
        currentSpeech.setSentence(s);
    }

    /**
     * Recolors every token of the current page and re-binds the sentence so the new colors are
     * drawn. Does nothing if that page has not been instantiated.
     */
    public void setCurrentWordColor(int color) {
        SpeechTextView speechView = getCurrentSpeech();
        if (speechView != null) {
            Sentence sentence = speechView.getSentence();
            List<WordDetail> stWords = sentence.getWords();
            for (WordDetail w : stWords) {
                w.setColor(color);
            }
            speechView.setSentence(sentence);
        }
    }

    public SpeechTextView getCurrentSpeech() {
        return getSpeechAt(pager.getCurrentItem());
    }

    private SentenceViewHolder findHolder(int position) {
        // The int is boxed and compared with equals against the adapter's Integer tag. A page the
        // pager has destroyed yields null.
        View child = pager.findViewWithTag(position);
        return child == null ? null
                : (SentenceViewHolder) child.getTag(StringIds.speech_tag_holder);
    }

    public SpeechTextView getSpeechAt(int position) {
        SentenceViewHolder holder = findHolder(position);
        return holder == null ? null : holder.speechView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selections are dropped when no listener has been set.
     */
    @Override
    public void onPageSelected(int position) {
        if (pageSelectListener != null) {
            pageSelectListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setOnPageSelectChangeListener(
            PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public void setRms(double rms) {

    }

}
