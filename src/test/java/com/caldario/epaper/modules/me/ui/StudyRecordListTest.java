/*
 * Follows a submitted word-reading work into the records screen. Its row must show the score, the
 * first 听录音 must fetch the work's answers as a download, and the second must start
 * TheHearingActivity with three local recordings that can be played. The second test passes
 * downloadWork an address that is no archive, then one requested with the server stopped. Each
 * must be counted as failed while a chapter file already on disk stays. Unpacked is registered on
 * the event bus to count DownloadEvents, and each test unregisters it when done.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.event.DownloadEvent;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.ui.TheHearingActivity;
import com.caldario.epaper.modules.evaluate.ui.WordReadActivityTest;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.eventbus.EventBusManager;
import com.caldario.libs.audio.play.AudioPlayer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static com.caldario.epaper.StandInRule.await;
import static com.caldario.epaper.StandInRule.click;
import static com.caldario.epaper.StandInRule.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StudyRecordListTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    private StudyRecordActivity records;

    /** Whether a download has been unpacked, and how many failed. */
    public static class Unpacked {
        /**
         * Volatile so values written by the event handler are seen by the await conditions reading
         * them.
         */
        volatile boolean done;
        volatile int failed;

        public void onEventMainThread(DownloadEvent event) {
            // The |= keeps done true once any DONE event has come, whatever events follow.
            done |= event.getDownloadInfo().getStatus() == DownloadInfo.STATUS_DONE;
            // Counts every FAILED event, so two failed downloads bring it to 2.
            failed += event.getDownloadInfo().getStatus() == DownloadInfo.STATUS_FAILED ? 1 : 0;
        }
    }

    /** lilei's study records screen. */
    private void openRecords() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StudyRecordActivity.class)
                .putExtra("GO_BACK", StringIds.go_back).putExtra("INTENT_FLAG_TYPE", 1);
        records = Robolectric.buildActivity(StudyRecordActivity.class, open).setup().get();
    }

    /** The records screen downloads a work package of the chapter. */
    private void downloadWork(String url) {
        Answer answer = new Answer();
        answer.setPackageId("p101");
        answer.setcId("p101u1c1");
        answer.setDoWorkPackageUrl(url);
        // Calls the screen's own downloadWork, so its download events reach the registered
        // Unpacked.
        records.downloadWork(answer);
    }

    /** Taps the record, then 听录音 in its menu. */
    private void listen() {
        // Advances the main looper by one second before tapping the row and its menu entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(StandInRule.find(records.listView, "单词跟读"));
        click(dialogView(records.getString(StringIds.repeat_audio)));
    }

    @Test
    public void aSubmittedWorkIsListedWithItsScoreAndItsRecordingsAreFetchedAndPlayed() throws Exception {
        // WordReadActivityTest.readWords produces the submitted work for apple, book and school
        // that the list is expected to show.
        WordReadActivityTest.readWords("apple", "book", "school");
        openRecords();
        await(() -> StandInRule.find(records.listView, "单词跟读") != null);
        // The text view found by its title sits directly in the row, so its parent holds the score
        // view.
        View row = (View) StandInRule.find(records.listView, "单词跟读").getParent();
        assertEquals("100分", ((TextView) row.findViewById(ResourceIds.my_work_item_score)).getText().toString());

        // the first 听录音 fetches the work's answers
        Unpacked unpacked = new Unpacked();
        EventBusManager.getInstance().register(unpacked);
        listen();
        // The loading_work toast shows that the first tap started the fetch instead of playing.
        await(() -> records.getString(StringIds.loading_work).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> unpacked.done);
        EventBusManager.getInstance().unregister(unpacked);

        // the next plays the three recordings
        listen();
        await(() -> shadowOf(records).peekNextStartedActivity() != null);
        Intent hearing = shadowOf(records).getNextStartedActivity();
        // The player receives its recordings as a serializable list under INTENT_FLAG_OBJ_LIST.
        List<?> recordings = (List<?>) hearing.getSerializableExtra("INTENT_FLAG_OBJ_LIST");
        assertEquals(3, recordings.size());
        for (Object recording : recordings) {
            // Each entry is parsed as a Uri, and its path must name an existing file.
            assertTrue(new File(Uri.parse(recording.toString()).getPath()).isFile());
        }
        TheHearingActivity player = Robolectric.buildActivity(TheHearingActivity.class, hearing).setup().get();
        // The player opens on the first of the three recordings.
        assertEquals("1 of 3", ((TextView) player.findViewById(ResourceIds.activity_hearing_which_tx)).getText().toString());
        player.findViewById(ResourceIds.activity_hearing_media_play).performClick();
        await(() -> AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void aWorkPackageThatIsNoArchiveOrIsCutOffFailsAndTheDownloadedChaptersStay() throws Exception {
        File chapter = new File(ResourcePaths.getChapterPath("p101", "p101u1c1"));
        chapter.getParentFile().mkdirs();
        // createNewFile returning true shows the chapter file did not already exist.
        assertTrue(chapter.createNewFile());
        StandInRule.login("lilei", "123456");
        openRecords();
        Unpacked unpacked = new Unpacked();
        EventBusManager.getInstance().register(unpacked);
        // An image address downloads but is no zip archive, so unpacking must fail once.
        downloadWork("http://eapi.example/images/w1.png");
        await(() -> unpacked.failed == 1);
        // The failed unpack must leave the chapter file already on disk.
        assertTrue(chapter.isFile());

        // With the server stopped, the next download must fail as well and bring the count to 2.
        standIn.server.stop();
        downloadWork("http://eapi.example/files/dw9003.zip");
        await(() -> unpacked.failed == 2);
        EventBusManager.getInstance().unregister(unpacked);
    }
}
