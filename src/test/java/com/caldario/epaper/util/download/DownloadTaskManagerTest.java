/*
 * Downloads chapters through the DownloadTaskManager singleton and checks what follows: the
 * statuses posted on the event bus, the unpacked file, the status a fresh DownloadInfo gets from
 * DownloadManager.checkDownloadStatus, and the DownloadFileManager book list before and after
 * deletion. Every download goes through `download`, which subscribes a Statuses recorder and waits
 * for the task to settle. Later assertions rely on that wait.
 */
package com.caldario.epaper.util.download;

import com.caldario.epaper.StandInRule;
import com.caldario.epaper.event.DownloadEvent;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.eventbus.EventBusManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.caldario.epaper.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /** Records the statuses the bus reports for downloads. */
    public static class Statuses {
        /**
         * Statuses are kept in arrival order, so the last element is the final status reported.
         */
        final List<Integer> seen = new ArrayList<>();

        public void onEventMainThread(DownloadEvent event) {
            // Records only the status of each event, so a repeated status is added again.
            seen.add(event.getDownloadInfo().getStatus());
        }
    }

    /**
     * Builds a new DownloadInfo on each call, always for package p101. Its URL and file name are
     * derived from the chapter id, so "p101u1c1" gives ".../download/p101u1c1.zip". A later call
     * gives a separate object with no download state.
     */
    private static DownloadInfo chapter(String chapterId) {
        DownloadInfo info = new DownloadInfo();
        info.setPackageId("p101");
        info.setPackageName("七年级上 第1期");
        info.setChapterId(chapterId);
        info.setChapterName("第1课");
        info.setUrl("http://eapi.example/v1/package/download/" + chapterId + ".zip");
        info.setFileName(chapterId + ".zip");
        return info;
    }

    private static DownloadInfo download(String chapterId, Statuses statuses) throws Exception {
        final DownloadInfo info = chapter(chapterId);
        // Registering before `addTask` means no status posted during the download can be missed.
        EventBusManager.getInstance().register(statuses);
        DownloadTaskManager.getInstance().addTask(info);
        // The download counts as settled only when the manager no longer holds the task and the
        // status `info` carries at that moment has been seen on the bus. Checking only the first
        // condition could stop before the final event arrives.
        await(() -> DownloadTaskManager.getInstance().findTask(info) == null
                && statuses.seen.contains(info.getStatus()));
        // Unregistering keeps this recorder from collecting events of later downloads.
        EventBusManager.getInstance().unregister(statuses);
        return info;
    }

    @Test
    public void aChapterDownloadsAndUnpacksWhereReadingOpensIt() throws Exception {
        Statuses statuses = new Statuses();
        download("p101u1c1", statuses);
        assertEquals(Integer.valueOf(DownloadInfo.STATUS_DONE), statuses.seen.get(statuses.seen.size() - 1));
        // Success means the file sits at the chapter path, where reading opens it.
        assertTrue(new File(ResourcePaths.getChapterPath("p101", "p101u1c1")).isFile());

        // A new DownloadInfo for the same chapter proves that the DONE status comes from the
        // stored download, not from the object that was downloaded.
        DownloadInfo again = chapter("p101u1c1");
        DownloadManager.checkDownloadStatus(again);
        assertEquals(DownloadInfo.STATUS_DONE, again.getStatus());
        assertEquals(1, DownloadFileManager.getInstance().getBooks().get(0).getSize());
    }

    @Test
    public void aFailedDownloadIsReported() throws Exception {
        Statuses statuses = new Statuses();
        // The test expects chapter p101u9c9 to fail to download.
        DownloadInfo info = download("p101u9c9", statuses);
        assertEquals(Integer.valueOf(DownloadInfo.STATUS_FAILED), statuses.seen.get(statuses.seen.size() - 1));
        // After a failure, checkDownloadStatus reports STATUS_NONE, so the chapter reads as not
        // downloaded rather than failed.
        DownloadManager.checkDownloadStatus(info);
        assertEquals(DownloadInfo.STATUS_NONE, info.getStatus());
    }

    @Test
    public void deletingAnOfflineChapterRemovesItsFiles() throws Exception {
        download("p101u1c2", new Statuses());
        // Deletion is checked on the package folder of the chapter, not only the chapter file.
        File folder = new File(ResourcePaths.getPackagePath("p101", "p101u1c2"));
        assertTrue(folder.isDirectory());
        // A new DownloadInfo is enough to name what to delete; it holds only the ids set by
        // chapter.
        DownloadFileManager.getInstance().deleteDownloads(Collections.singletonList(chapter("p101u1c2")));
        assertFalse(folder.exists());
        assertTrue(DownloadFileManager.getInstance().getBooks().isEmpty());
    }
}
