/*
 * Tests word reading from the chapter's module 0 and holds helpers that the other speech tests
 * share. read starts a BaseSpeechActivity's reading and hands on one said text per item once that
 * item records. It then waits for the result and returns the score of each row. submit taps
 * submit, waits for the activity to finish and returns the server's latest work. The public
 * readWords does a full read and submit as the test user. The tests here also cover a reused
 * result row, back on a paused reading, the level text for each score band, and the read settings.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.ui.ContentActivityTest;
import com.caldario.epaper.modules.evaluate.speech.WordTextNormalizer;
import com.caldario.epaper.modules.me.ui.ReadSettingActivity;
import com.d.a.a.a.a.i;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.IntPredicate;

import static com.caldario.epaper.StandInRule.await;
import static com.caldario.epaper.StandInRule.click;
import static com.caldario.epaper.StandInRule.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WordReadActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private ActivityController<WordReadActivity> controller;
    private WordReadActivity activity;

    /** lilei's word reading of the downloaded chapter, opened from its content, past its help tip. */
    private static ActivityController<WordReadActivity> openWordReading() throws Exception {
        Intent intent = ContentActivityTest.open(ContentActivityTest.openChapter(), 0, "单词跟读");
        // The controller is kept, not just the activity, so tests can drive pause and resume on
        // it.
        final ActivityController<WordReadActivity> controller = Robolectric.buildActivity(WordReadActivity.class, intent).setup();
        // The help tip dialog is closed before anything else so that it does not cover the
        // reading.
        click(dialogView("我知道了"));
        await(() -> controller.get().wordDetails != null);
        return controller;
    }

    @Before
    public void open() throws Exception {
        controller = openWordReading();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Reads the words, saying each as given: the scores of the result's rows. */
    private static int[] readWords(final WordReadActivity activity, String... said) throws Exception {
        // Word reading signals the item it records through speechController and its progress.
        return read(activity, n -> activity.speechController.isRecording() && activity.speechController.progress == n, said);
    }

    /** lilei reads the chapter's words, saying each as given, and submits them: the work the server then holds. */
    public static Answer readWords(String... said) throws Exception {
        WordReadActivity activity = openWordReading().get();
        readWords(activity, said);
        return submit(activity);
    }

    /** Starts the reading and says each text while its item records: the scores of the result's rows. */
    static int[] read(BaseSpeechActivity activity, IntPredicate recording, String... said) throws Exception {
        activity.findViewById(ResourceIds.state_img).performClick();
        for (int n = 0; n < said.length; n++) {
            final int item = n;
            // Waiting until item n records before handing on its text keeps texts and items
            // aligned; the loop relies on the activity moving to the next item by itself.
            await(() -> recording.test(item));
            i.setSpokenText(said[n]);
        }
        await(() -> activity.isResultShown);
        ListView results = (ListView) activity.findViewById(ResourceIds.resultList);
        int[] scores = new int[said.length];
        for (int n = 0; n < said.length; n++) {
            // Rows are read in said order, one per said text, and parseInt throws if a score text
            // is empty or not numeric.
            scores[n] = Integer.parseInt(((TextView) results.getAdapter().getView(n, null, results)
                    .findViewById(ResourceIds.score)).getText().toString());
        }
        return scores;
    }

    /** Submits the work read: the work the server then holds. */
    static Answer submit(BaseSpeechActivity activity) throws Exception {
        activity.findViewById(ResourceIds.speech_submit_work).performClick();
        // Submitting ends when the activity finishes; submittedWork then polls, because the upload
        // may finish later.
        await(() -> activity.isFinishing());
        return ContentActivityTest.submittedWork();
    }

    @Test
    public void saidWordsAreScoredAndTheWorkIsSubmitted() throws Exception {
        int[] scores = readWords(activity, "apple", "book", "scool");
        assertEquals(100, scores[0]);
        assertEquals(100, scores[1]);
        // The third text is "scool" rather than "school", so it must score under 100.
        assertTrue(scores[2] < 100);
        // For example, scores of 100, 100 and 85 give 285 / 3 = 95.
        int average = (scores[0] + scores[1] + scores[2]) / 3;
        assertEquals(average + "分", text(ResourceIds.resultScore));

        Answer work = submit(activity);
        assertEquals("p101/p101u1c1-words", work.getVersionId());
        assertEquals(average, (int) work.getActualScore());
    }

    @Test
    public void readingAgainLeavesNoOldScoreOnAReusedResultRow() throws Exception {
        readWords(activity, "apple", "book", "school");
        ListView results = (ListView) activity.findViewById(ResourceIds.resultList);
        // This row was built while scores were shown. Passing it as convertView for position 2
        // after speechAgain checks that the adapter clears the old score text instead of leaving
        // the 100 on it.
        View scoredRow = results.getAdapter().getView(0, null, results);
        activity.findViewById(ResourceIds.speechAgain).performClick();
        View reused = results.getAdapter().getView(2, scoredRow, results);
        assertEquals("", ((TextView) reused.findViewById(ResourceIds.score)).getText().toString());
    }

    @Test
    public void backOnAPausedReadingAsksToLeaveAndTheReadingStaysPaused() throws Exception {
        activity.findViewById(ResourceIds.state_img).performClick();
        // Right after the tap the controller is not recording; the pause and resume cycle that
        // follows must not start it.
        assertFalse(activity.speechController.isRecording());
        controller.pause().resume();
        activity.onBackPressed();
        assertNotNull(dialogView(activity.getString(StringIds.confirm_back_work)));
        // Back asks for confirmation, and the pause control stays gone, so the reading is not
        // resumed behind the dialog.
        assertEquals(View.GONE, activity.findViewById(ResourceIds.all_or_pause).getVisibility());
    }

    @Test
    public void theResultsLevelTextFollowsItsScoreBand() {
        // Each value is the lowest score of a band, with 59 standing just below 60, so band index
        // n must show SCORE_COMMENTS[n]: 59 maps to 0, 60 to 1 and so on up to 90, which maps to
        // 4.
        int[] lowestOfBand = {59, 60, 70, 80, 90};
        for (int band = 0; band < lowestOfBand.length; band++) {
            activity.showScoreResult(lowestOfBand[band], false);
            assertEquals(WordTextNormalizer.SCORE_COMMENTS[band], text(ResourceIds.resultText));
        }
    }

    @Test
    public void readSettingsChangedFromTheReadingScreenAreKeptAndFollowed() {
        // The defaults are assessing on and playback off; the two taps below flip both.
        assertTrue(activity.isAssess);
        assertFalse(activity.playBackAudio);
        activity.findViewById(ResourceIds.btn_repeat_read_setting).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ReadSettingActivity settings = Robolectric.buildActivity(ReadSettingActivity.class, open).setup().get();
        settings.findViewById(ResourceIds.iv_setting_play_back).performClick();
        settings.findViewById(ResourceIds.iv_setting_assess).performClick();
        settings.findViewById(ResourceIds.btn_close_setting).performClick();
        assertTrue(settings.isFinishing());

        // The reading screen picks the changed settings up when it comes back through pause and
        // resume.
        controller.pause().resume();
        assertTrue(activity.playBackAudio);
        assertFalse(activity.isAssess);
        // A new settings screen built from the same intent shows the stored values, proving they
        // were kept rather than only held by the first screen.
        ReadSettingActivity again = Robolectric.buildActivity(ReadSettingActivity.class, open).setup().get();
        assertTrue(again.findViewById(ResourceIds.iv_setting_play_back).isSelected());
        assertFalse(again.findViewById(ResourceIds.iv_setting_assess).isSelected());
    }
}
