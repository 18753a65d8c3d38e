/*
 * Runs a homework from the my-work tab of MainActivity through to its score. The first tap on the
 * item downloads the chapter and the second starts WordReadActivity. That activity is built from
 * the recorded intent and driven by calling i.setSpokenText and tapping state_img until all three
 * words are read and the work is submitted. Back on the tab, a refresh must show 100分 in the child
 * row and a rating of one on the repeat-count bar. The ExpandableListView and its adapter are
 * looked up once and reused, so the test relies on the refresh updating that same list.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.modules.evaluate.ui.WordReadActivity;
import com.caldario.epaper.ui.MainActivity;
import com.caldario.epaper.util.ResourcePaths;
import com.d.a.a.a.a.i;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.caldario.epaper.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWorkFragmentTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void aHomeworkStartedFromTheTabShowsItsScoreOnceSubmitted() throws Exception {
        StandInRule.login("lilei", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(ResourceIds.main_tab1).performClick();
        await(() -> main.findViewById(ResourceIds.my_work_exlistv) != null);
        final ExpandableListView list = (ExpandableListView) main.findViewById(ResourceIds.my_work_exlistv);
        // Position 1 is tapped next, so the list must already hold more than two entries.
        await(() -> list.getCount() > 2);
        // the homework's chapter is not on the device: the first tap downloads it, the next opens it
        list.performItemClick(null, 1, 0);
        // Waits on the chapter file on disk instead of a view state, because the second tap opens
        // the work only once the chapter is there.
        await(() -> new File(ResourcePaths.getChapterPath("p101", "p101u1c1")).isFile());
        list.performItemClick(null, 1, 0);
        // Robolectric only records the started activity, so its intent is read here and used to
        // build WordReadActivity directly.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WordReadActivity.class.getName(), intent.getComponent().getClassName());

        WordReadActivity read = Robolectric.buildActivity(WordReadActivity.class, intent).setup().get();
        i.setSpokenText("apple book school");
        read.findViewById(ResourceIds.state_img).performClick();
        final TextView progress = (TextView) read.findViewById(ResourceIds.btn_repeat_read_no);
        // Awaiting 2/3 before 3/3 requires the progress to pass through each word in turn instead
        // of jumping to the end.
        await(() -> progress.getText().toString().equals("2/3"));
        await(() -> progress.getText().toString().equals("3/3"));
        final View submit = read.findViewById(ResourceIds.speech_submit_work);
        await(() -> submit.isShown());
        submit.performClick();
        // The reading screen must close after submitting, before the tab is refreshed.
        await(read::isFinishing);

        main.findViewById(ResourceIds.my_work_refresh_view).performClick();
        final ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // The child view is rebuilt from the adapter on every check, so the score comes from the
        // adapter's current data.
        await(() -> ((TextView) adapter.getChildView(0, 0, true, null, list)
                .findViewById(ResourceIds.item_my_work_child_score)).getText().toString().equals("100分"));
        // one of the two required readings is done; a tap on the submitted content shows its buttons
        list.performItemClick(null, 1, 0);
        View row = adapter.getChildView(0, 0, true, null, list);
        // The 0.01 tolerance is for comparing the float rating.
        assertEquals(1f, ((RatingBar) row.findViewById(ResourceIds.item_my_work_child_repeat_count)).getRating(), 0.01);
        assertEquals(View.VISIBLE, row.findViewById(ResourceIds.item_my_work_btn_view).getVisibility());
    }
}
