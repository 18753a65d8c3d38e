/*
 * Runs a listen-and-speak work from start to finish. The work is opened from the chapter's module
 * 4 and answered by speech for each of its two questions. Along the way the answer card is
 * checked, and the work is scored, shown on the result screen and submitted to the server. The
 * work activity's answers, state and current fields drive the waits, because the questions move on
 * by themselves. The answer card is a separate SelectQuestionActivity built from the intent the
 * work starts, and it is torn down once its marking has been checked.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.util.ExamState;
import com.caldario.epaper.modules.me.upload.PasswordValidator;
import com.d.a.a.a.a.i;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.caldario.epaper.StandInRule.await;
import static com.caldario.epaper.StandInRule.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListenSpeakWorkActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private static String row(ListView list, int position) {
        // The rows of this list are TextViews themselves, built fresh with no convertView.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void answersAreScoredTheResultShowsTheTotalAndSubmitPostsTheWork() throws Exception {
        Intent intent = ContentActivityTest.open(ContentActivityTest.openChapter(), 4, "听说训练一");
        final ListenSpeakWorkActivity work = Robolectric.buildActivity(ListenSpeakWorkActivity.class, intent).setup().get();
        await(() -> work.answers != null);

        // the answer card lists the questions, and marks them as they are answered
        work.findViewById(ResourceIds.tv_answer_card).performClick();
        ActivityController<SelectQuestionActivity> card = Robolectric.buildActivity(SelectQuestionActivity.class,
                shadowOf(work).getNextStartedActivity()).setup();
        final ListView questions = (ListView) card.get().findViewById(ResourceIds.select_ques_lv);
        assertEquals(2, questions.getAdapter().getCount());
        assertEquals("第1题　未作答", row(questions, 0));

        String[] said = {"good morning", "my name is han mei"};
        for (int n = 0; n < said.length; n++) {
            final int question = n;
            // Waiting for ANSWER on this question before handing on said[n] keeps each spoken text
            // matched to its own question.
            await(() -> work.state == ExamState.ANSWER && work.current == question);
            i.setSpokenText(said[n]);
            // When n is 1, question 1 has been answered and the work has moved on, so the card row
            // must now read answered; the card is then shut down in the order pause, stop,
            // destroy.
            if (n == 1) {
                assertEquals("第1题　已作答", row(questions, 0));
                card.pause().stop().destroy();
            }
        }
        // Peeking leaves the started result screen in the queue for the getNextStartedActivity
        // call below.
        await(() -> shadowOf(work).peekNextStartedActivity() != null);
        assertEquals(5f, work.answers[0].getScore(), 0f);
        float total = work.answers[0].getScore() + work.answers[1].getScore();
        // With the first answer at 5, a total under 10 means the second answer scored under 5.
        assertTrue(total < 10);

        Intent result = shadowOf(work).getNextStartedActivity();
        ListenSpeakResultActivity resultScreen = Robolectric.buildActivity(ListenSpeakResultActivity.class, result).setup().get();
        // The expected text is built with the same formatScore call, so the float's formatting is
        // not hard-coded into the test.
        String score = PasswordValidator.formatScore(total) + "分";
        assertEquals(score, ((TextView) resultScreen.findViewById(ResourceIds.ls_result_score)).getText().toString());
        resultScreen.findViewById(ResourceIds.submit_btn).performClick();
        await(() -> dialogView("作业提交成功") != null);
        // submittedWork polls, because the work reaches the server only after its files upload,
        // which can end after the success dialog shows.
        Answer posted = ContentActivityTest.submittedWork();
        assertEquals("p101/p101u1c1-listen", posted.getVersionId());
        // The 0.01 tolerance absorbs float rounding between the local total and the server's
        // stored score.
        assertEquals(total, posted.getActualScore(), 0.01f);
        assertNotNull(posted.getDoWorkPackageUrl());
    }
}
