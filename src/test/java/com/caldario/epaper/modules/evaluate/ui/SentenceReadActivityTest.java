/*
 * Tests sentence reading from the chapter's module 1, reusing WordReadActivityTest's read and
 * submit helpers with a recording check built on the activity's evaluator. It also tests how a
 * sentence's shown words are colored from an engine result. The @Before method opens the screen,
 * closes the help dialog with 我知道了 and waits for sentencesDetails, so both tests start with the
 * sentences loaded.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.Intent;
import android.widget.TextView;

import com.caldario.epaper.ColorRes;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.ui.ContentActivityTest;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.epaper.widget.evaluate.SentenceSpeechView;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.caldario.epaper.StandInRule.await;
import static com.caldario.epaper.StandInRule.click;
import static com.caldario.epaper.StandInRule.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SentenceReadActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private SentenceReadActivity activity;

    @Before
    public void openSentenceReading() throws Exception {
        Intent intent = ContentActivityTest.open(ContentActivityTest.openChapter(), 1, "句子跟读");
        activity = Robolectric.buildActivity(SentenceReadActivity.class, intent).setup().get();
        click(dialogView("我知道了"));
        await(() -> activity.sentencesDetails != null);
    }

    @Test
    public void saidSentencesAreScoredAndTheWorkIsSubmitted() throws Exception {
        // The predicate tells read that item n is recording when the evaluator records and its
        // currentIndex equals n.
        int[] scores = WordReadActivityTest.read(activity,
                n -> activity.evaluator.isRecording() && activity.evaluator.currentIndex == n,
                "good morning miss gao", "what is your game");
        assertEquals(100, scores[0]);
        // The second said text is expected to lose marks, unlike the first.
        assertTrue(scores[1] < 100);
        // Integer division truncates: for example, scores of 100 and 85 give 92, which is the
        // figure the screen must show.
        int average = (scores[0] + scores[1]) / 2;
        assertEquals(average + "分", ((TextView) activity.findViewById(ResourceIds.resultScore)).getText().toString());

        Answer work = WordReadActivityTest.submit(activity);
        assertEquals("p101/p101u1c1-sentences", work.getVersionId());
        // The server's score, cast to int, must equal that truncated average.
        assertEquals(average, (int) work.getActualScore());
    }

    @Test
    public void shownWordsAreGradedByTheEngineWordsTheyNormaliseTo() {
        Sentence sentence = activity.evaluator.sentences.get(0);
        // The result scores three engine words, and Gson's lenient parsing accepts the
        // single-quoted JSON.
        EvaluateResult result = new Gson().fromJson("{'score':70,'words':[{'text':'Good','score':9},"
                + "{'text':'morning','score':5},{'text':'Miss','score':7}]}", EvaluateResult.class);
        ((SentenceSpeechView) activity.findViewById(ResourceIds.speechView)).showResult(result, sentence, null);
        // The shown words keep their punctuation ("morning,", "Gao.") yet are graded by the engine
        // words they normalise to, and Gao has no engine word at all.
        String[] shown = {"Good", "morning,", "Miss", "Gao."};
        // Expected grades by index: 9 gives green, 5 gives red, 7 gives yellow, and the unscored
        // Gao gives the repeat-read gray.
        int[] grades = {ColorRes.score_green, ColorRes.score_red, ColorRes.score_yellow, ColorRes.repeat_read_gray};
        for (int n = 0; n < shown.length; n++) {
            WordDetail word = sentence.getWords().get(n);
            assertEquals(shown[n], word.getText());
            // The shown word is the assertion message, so a failure names the word whose color was
            // wrong.
            assertEquals(shown[n], activity.getResources().getColor(grades[n]), word.getColor());
        }
    }
}
