/*
 * Opens a downloaded chapter in ContentActivity and checks its module index, and also serves as a
 * helper for the other screen tests. openChapter logs in, downloads the chapter and opens it. open
 * selects a module and taps a resource, returning the intent of the screen that tap started.
 * submittedWork polls the server's study records for the latest submitted work. The other tests
 * chain openChapter and then open to build their own screens from that intent, and many finish
 * with submittedWork. The helpers are static and keep no state between calls.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StandInRule;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.BasePaging;
import com.caldario.epaper.modules.evaluate.ui.SentenceReadActivity;
import com.caldario.epaper.modules.evaluate.ui.WordReadActivity;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.epaper.util.download.DownloadTaskManager;
import com.caldario.mobilelib.callback.BaseCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.caldario.epaper.StandInRule.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /** lilei's first chapter of 七年级上 第1期, downloaded and opened as the catalog opens it. */
    public static ContentActivity openChapter() throws Exception {
        StandInRule.login("lilei", "123456");
        final DownloadInfo info = new DownloadInfo();
        info.setPackageId("p101");
        info.setPackageName("七年级上 第1期");
        info.setChapterId("p101u1c1");
        info.setChapterName("第1课");
        info.setUrl("http://eapi.example/v1/package/download/p101u1c1.zip");
        info.setFileName("p101u1c1.zip");
        // The task goes through the download manager singleton, and the await blocks until the
        // status reaches STATUS_DONE, so the chapter files exist before ContentActivity reads
        // them.
        DownloadTaskManager.getInstance().addTask(info);
        await(() -> info.getStatus() == DownloadInfo.STATUS_DONE);
        // The intent carries the same DownloadInfo object the download filled in, under the extra
        // keys ContentActivity is opened with.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("GO_BACK", StringIds.go_back).putExtra("INTENT_FLAG_DOWNLOAD_INFO", info);
        final ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        // The index fills after setup, so returning earlier would hand callers an empty gallery.
        await(() -> content.gallery.getCount() > 0);
        return content;
    }

    /** Picks the module in the index and taps the resource on its page: the intent of the screen it starts. */
    public static Intent open(ContentActivity content, int module, String resource) {
        content.gallery.setSelection(module);
        // Idling the main looper for a second lets the selection's pending work run before find
        // searches the pager for the resource.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StandInRule.click(StandInRule.find(content.pager, resource));
        // getNextStartedActivity removes the intent from the shadow's queue, so each call of open
        // returns only what its own tap started.
        return shadowOf(content).getNextStartedActivity();
    }

    /**
     * The latest work the server holds from the user's own study. A submitted work reaches the server once its
     * files are uploaded, which may end after the screen has closed or shown it sent, so this asks until it is there.
     */
    public static Answer submittedWork() throws Exception {
        final List<Answer> works = new ArrayList<>();
        // addAll returns true only when it added something, so await keeps asking while the
        // server's list is empty; index 0 is then taken as the latest work.
        await(() -> works.addAll(submittedWorks()));
        return works.get(0);
    }

    /** The works the server holds from the user's own study, the latest first, as the study records ask for them. */
    private static List<Answer> submittedWorks() throws Exception {
        // A one-element array lets the anonymous callback hand its result out, since a captured
        // local must be effectively final.
        final Object[] page = {null};
        MeDao.getInstance().getMyStudyRecord(EApplication.getInstance().getBrandId(), 1, 1, 20, new BaseCallback() {
            @Override
            public void success(Object data) {
                page[0] = data;
            }
        });
        await(() -> page[0] != null);
        // The cast assumes the callback's data is a BasePaging of Answer; a different type would
        // fail here with a ClassCastException.
        return ((BasePaging<Answer>) page[0]).getPageList();
    }

    @Test
    public void aChapterShowsItsModulesAndEachResourceOpensItsScreen() throws Exception {
        ContentActivity content = openChapter();
        assertEquals("第1课", content.titleBar.getTitle().toString());
        // modules and resources are parallel by index: each entry names a module in the index and
        // the resource tapped on its page, plus the activity that tap must start. Only the last
        // pair differs, where module 听说训练 holds resource 听说训练一.
        String[] modules = {"单词跟读", "句子跟读", "单词听写", "课文听力", "听说训练"};
        Object[][] resources = {{"单词跟读", WordReadActivity.class}, {"句子跟读", SentenceReadActivity.class},
                {"单词听写", TheHearingActivity.class}, {"课文听力", TheHearingActivity.class},
                {"听说训练一", ListenSpeakWorkActivity.class}};
        assertEquals(modules.length, content.gallery.getCount());
        for (int i = 0; i < resources.length; i++) {
            // getView with a null convertView builds a fresh row, so the name is read from the
            // adapter rather than from a row already on screen.
            assertEquals(modules[i], ((TextView) content.gallery.getAdapter().getView(i, null, content.gallery)
                    .findViewById(ResourceIds.item_content_index_name_tv)).getText().toString());
            Intent started = open(content, i, (String) resources[i][0]);
            assertEquals(((Class<?>) resources[i][1]).getName(), started.getComponent().getClassName());
            // The tap must leave the gallery on the module that open selected.
            assertEquals(i, content.gallery.getSelectedItemPosition());
        }
    }
}
