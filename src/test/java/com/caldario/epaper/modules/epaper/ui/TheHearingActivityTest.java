/*
 * Drives the listening screen of the chapter's module 3. It plays, steps next and back through its
 * two tracks, then plays on by itself until the list ends with a toast. tap idles past the
 * buttons' double-tap guard after each click so the next tap counts. which reads the "n of 2"
 * position text.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.os.Looper;
import android.widget.TextView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.libs.audio.play.AudioPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.caldario.epaper.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TheHearingActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private TheHearingActivity hearing;

    /** Taps the button, then lets more time pass than the buttons' guard against double taps. */
    private void tap(int id) {
        hearing.findViewById(id).performClick();
        // 600 ms is longer than the guard, so without this idle a following tap could fall inside
        // it and be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private String which() {
        return ((TextView) hearing.findViewById(ResourceIds.activity_hearing_which_tx)).getText().toString();
    }

    @Test
    public void theListPlaysGoesNextAndBackAndSaysWhenItIsDone() throws Exception {
        hearing = Robolectric.buildActivity(TheHearingActivity.class,
                ContentActivityTest.open(ContentActivityTest.openChapter(), 3, "课文听力")).setup().get();
        // The position text appears only once the track list has loaded.
        await(() -> "1 of 2".equals(which()));
        assertEquals("课文听力", ((TextView) hearing.findViewById(ResourceIds.the_hearing_title_center)).getText().toString());

        tap(ResourceIds.activity_hearing_media_play);
        assertTrue(AudioPlayer.getInstance().isPlaying());
        tap(ResourceIds.activity_hearing_next_iv);
        assertEquals("2 of 2", which());
        tap(ResourceIds.activity_hearing_pre_iv);
        assertEquals("1 of 2", which());

        // the first track ends, the second follows by itself, and then the list is done
        await(() -> "音频播放完毕".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2 of 2", which());
        assertTrue(!AudioPlayer.getInstance().isPlaying());
    }
}
