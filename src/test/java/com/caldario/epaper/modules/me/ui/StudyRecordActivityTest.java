/*
 * Covers StudyRecordActivity: which menu entries a record gets from its module, work status,
 * submit status and scores, and how works that were not sent are handled. menu() builds an Answer
 * from short JSON with Gson, opens the record's options dialog and collects the button texts. The
 * other two tests first save a work with the server stopped or insert one with a sending status.
 * They then open the records list with INTENT_FLAG_TYPE 1 and check the status shown and, after a
 * resubmission, what is left in StudyRecordDB.
 */
package com.caldario.epaper.modules.me.ui;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import com.caldario.epaper.StandInRule;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.me.dao.db.db.StudyRecordDB;
import com.caldario.mobilelib.callback.BaseCallback;
import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.caldario.epaper.StandInRule.await;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StudyRecordActivityTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /** The entries of the record's menu, without the closing cancel. */
    private static List<String> menu(StudyRecordActivity activity, Answer record) {
        activity.showOperationMenu(record);
        // The dialog's content holds one layout whose children are the entry buttons, with cancel
        // as the last child.
        ViewGroup items = (ViewGroup) ((ViewGroup) activity.optionsDialog.findViewById(android.R.id.content)).getChildAt(0);
        List<String> entries = new ArrayList<>();
        // Stops one short of the child count to leave cancel out; a menu holding only cancel gives
        // an empty list.
        for (int i = 0; i < items.getChildCount() - 1; i++) {
            entries.add(((Button) items.getChildAt(i)).getText().toString());
        }
        // Dismissed so the next call opens its own dialog on the same activity.
        activity.optionsDialog.dismiss();
        return entries;
    }

    private static List<String> menu(StudyRecordActivity activity, String record) {
        // Gson parses these strings with unquoted keys and single-quoted values, because
        // Gson.fromJson reads leniently.
        return menu(activity, new Gson().fromJson(record, Answer.class));
    }

    @Test
    public void aRecordsMenuOffersItsEntriesByStatusAndModule() throws Exception {
        StandInRule.login("lilei", "123456");
        StudyRecordActivity a = Robolectric.buildActivity(StudyRecordActivity.class).setup().get();
        // For moduleId 5, workStatus 8 gives 查看答题卡 and 重新拍照; with workStatus 4, 我的错题 appears only
        // when actualScore 80 is below workScore 100, and at 100 of 100 just 查看答题卡 is left.
        assertEquals(Arrays.asList("查看答题卡", "重新拍照"), menu(a, "{moduleId:5,workStatus:8,submitStatus:101}"));
        assertEquals(Arrays.asList("我的错题"), menu(a, "{moduleId:5,workStatus:4,submitStatus:101,actualScore:80,workScore:100}"));
        assertEquals(Arrays.asList("查看答题卡"), menu(a, "{moduleId:5,workStatus:4,submitStatus:101,actualScore:100,workScore:100}"));
        assertEquals(Arrays.asList("查看答题卡"), menu(a, "{moduleId:5,submitStatus:100}"));
        // moduleId 10 with a comment adds 老师点评 after 听录音.
        assertEquals(Arrays.asList("听录音", "老师点评"), menu(a, "{moduleId:10,submitStatus:101,comment:'读得好'}"));
        assertEquals(Arrays.asList("查看详情"), menu(a, "{moduleId:15,submitStatus:101}"));
        // For moduleId 15, submitStatus 4 offers only 重新评分, and submitStatus 2 puts 重新提交 before
        // 查看详情.
        assertEquals(Arrays.asList("重新评分"), menu(a, "{moduleId:15,submitStatus:4}"));
        assertEquals(Arrays.asList("重新提交", "查看详情"), menu(a, "{moduleId:15,submitStatus:2}"));
        // submitStatus 1 on moduleId 10 offers 重新提交 after 听录音.
        assertEquals(Arrays.asList("听录音", "重新提交"), menu(a, "{moduleId:10,submitStatus:1}"));
    }

    @Test
    public void aWorkKeptWhileTheServerIsAwayIsSubmittedAgain() throws Exception {
        StandInRule.login("lilei", "123456");
        // With the server stopped, saving cannot reach it, so the work must stay on the device.
        standIn.server.stop();
        Answer work = new Answer();
        work.setModuleId(10);
        work.setResourceName("单词跟读");
        EpaperManager.getInstance().saveAnswer(10001, "kept-work", work, new ArrayList<>(), null, null, 0,
                new BaseCallback() {
                });
        // Both the local row and the Answer object itself must show submitStatus 1 before the
        // server comes back.
        await(() -> StudyRecordDB.queryAllWorkList(1).size() == 1 && work.getSubmitStatus() == 1);
        // Restarted before the list opens, so the resubmission below can reach the server.
        standIn.server.start();

        Intent records = new Intent().putExtra("INTENT_FLAG_TYPE", 1);
        StudyRecordActivity activity = Robolectric.buildActivity(StudyRecordActivity.class, records).setup().get();
        await(() -> activity.answers.size() == 1);
        Answer kept = activity.answers.get(0);
        assertEquals(1, kept.getSubmitStatus());
        activity.showOperationMenu(kept);
        // Picks 重新提交 from the menu opened for the kept work.
        StandInRule.click(StandInRule.dialogView("重新提交"));

        // the server lists the work with the id it gave it, and the device keeps no unsent copy
        await(() -> activity.answers.size() == 1 && activity.answers.get(0).getDoWorkId() != null);
        // Every row still stored for type 1 must read submitStatus 101.
        for (Answer row : StudyRecordDB.queryAllWorkList(1)) {
            assertEquals(101, row.getSubmitStatus());
        }
    }

    @Test
    public void aWorkLeftSendingByAClosedAppIsListedAsNotSent() throws Exception {
        StandInRule.login("lilei", "123456");
        Answer work = new Answer();
        work.setModuleId(10);
        work.setResourceName("单词跟读");
        // Inserted directly with submitStatus 100, as a work left mid-send would be; the list must
        // show it with status 1.
        work.setSubmitStatus(100);
        StudyRecordDB.insertWorkData(work);

        Intent records = new Intent().putExtra("INTENT_FLAG_TYPE", 1);
        StudyRecordActivity activity = Robolectric.buildActivity(StudyRecordActivity.class, records).setup().get();
        await(() -> StandInRule.find(activity.listView, "单词跟读") != null);
        assertEquals(1, activity.answers.get(0).getSubmitStatus());
    }
}
