/*
 * Opens the e-paper screens. Each method gets an Intent from BaseJumpManager's buildIntent using
 * flag, the calling activity and the target class, and stores its arguments under shared
 * "INTENT_FLAG_*" keys. It then starts the screen either plainly or for a result with requestCode;
 * the two book methods start it from a Fragment so the result returns there. One key can hold
 * different types per screen: INTENT_FLAG_TYPE is an Answer for listen-speak but an int mode for
 * word and sentence reading. The receiving screen must read each key with the type its sender
 * used.
 */
package com.caldario.epaper.modules.epaper.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.epaper.bean.ListenspeakAnswerInfo;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.epaper.ui.AddBookActivity;
import com.caldario.epaper.modules.epaper.ui.CatalogActivity;
import com.caldario.epaper.modules.epaper.ui.ContentActivity;
import com.caldario.epaper.modules.epaper.ui.DoWorkBrowerActivity;
import com.caldario.epaper.modules.epaper.ui.EditBookActivity;
import com.caldario.epaper.modules.epaper.ui.ListenSpeakResultActivity;
import com.caldario.epaper.modules.epaper.ui.ListenSpeakWorkActivity;
import com.caldario.epaper.modules.epaper.ui.SelectQuestionActivity;
import com.caldario.epaper.modules.epaper.ui.TheHearingActivity;
import com.caldario.epaper.modules.evaluate.ui.SentenceReadActivity;
import com.caldario.epaper.modules.evaluate.ui.WordReadActivity;
import com.caldario.epaper.modules.me.bean.RequirementContent;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.utils.BaseJumpManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityNavigator extends BaseJumpManager {
    /**
     * Sends workType as an int under INTENT_FLAG_ACTION and the caller's str under
     * INTENT_FLAG_STR; the result comes back to activity with requestCode.
     */
    public static void openListenSpeakWork(int flag, Activity activity, String workId, DownloadInfo info, Module module, int position, String str, String checkedResource, int workType, Answer answer, int requestCode) {
        Intent intent = buildIntent(flag, activity, ListenSpeakWorkActivity.class);
        intent.putExtra("INTENT_FLAG_WORK_ID", workId);
        intent.putExtra("INTENT_FLAG_DOWNLOAD_INFO", info);
        intent.putExtra("INTENT_FLAG_OBJ", module);
        intent.putExtra("INTENT_FLAG_POSITION", position);
        intent.putExtra("INTENT_FLAG_STR", str);

        intent.putExtra("INTENT_FLAG_CHECKED_RESOURCE", checkedResource);
        intent.putExtra("INTENT_FLAG_ACTION", workType);
        intent.putExtra("INTENT_FLAG_TYPE", answer);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openListenSpeakResult(int flag, Activity activity, String workId, String uuid, int workTime, List<WorkAnswers<ListenspeakAnswerInfo>> workAnswerList, Answer answer, boolean enable, int requestCode) {
        Intent intent = buildIntent(flag, activity, ListenSpeakResultActivity.class);
        // Copies every extra of the calling screen's intent first. The puts below then overwrite
        // the keys they share, and any other extras carry through unchanged.
        intent.putExtras(activity.getIntent());
        intent.putExtra("INTENT_FLAG_WORK_ID", workId);
        intent.putExtra("INTENT_FLAG_TYPE", answer);
        intent.putExtra("INTENT_FLAG_STR", uuid);
        // Here INTENT_FLAG_ACTION holds a boolean, whereas openListenSpeakWork stores an int under
        // the same key.
        intent.putExtra("INTENT_FLAG_ACTION", enable);
        intent.putExtra("INTENT_FLAG_WORK_TIME", workTime);
        // The cast picks putExtra's Serializable overload. It throws ClassCastException if the
        // passed List's class is not Serializable; an ArrayList passes.
        intent.putExtra("INTENT_FLAG_OBJ_LIST", (Serializable) workAnswerList);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openWordRead(int flag, Activity activity, String workId, DownloadInfo downloadInfo, Module module, RequirementContent requireContent, String checkedResource, int position, int mode, int requestCode) {
        Intent intent = buildIntent(flag, activity, WordReadActivity.class);
        intent.putExtra("INTENT_FLAG_WORK_ID", workId);
        intent.putExtra("INTENT_FLAG_DOWNLOAD_INFO", downloadInfo);
        intent.putExtra("INTENT_FLAG_OBJ", module);
        intent.putExtra("INTENT_FLAG_REQU_CONTENT", requireContent);
        intent.putExtra("INTENT_FLAG_CHECKED_RESOURCE", checkedResource);
        intent.putExtra("INTENT_FLAG_TYPE", mode);
        // The resource's position goes under INTENT_FLAG_POSITION; openSentenceRead uses the
        // same keys.
        intent.putExtra("INTENT_FLAG_POSITION", position);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Takes the same arguments and stores the same extras as openWordRead, but opens
     * SentenceReadActivity.
     */
    public static void openSentenceRead(int flag, Activity activity, String workId, DownloadInfo downloadInfo, Module module, RequirementContent requireContent, String checkedResource, int position, int mode, int requestCode) {
        Intent intent = buildIntent(flag, activity, SentenceReadActivity.class);
        intent.putExtra("INTENT_FLAG_WORK_ID", workId);
        intent.putExtra("INTENT_FLAG_DOWNLOAD_INFO", downloadInfo);
        intent.putExtra("INTENT_FLAG_OBJ", module);
        intent.putExtra("INTENT_FLAG_REQU_CONTENT", requireContent);
        intent.putExtra("INTENT_FLAG_CHECKED_RESOURCE", checkedResource);
        intent.putExtra("INTENT_FLAG_POSITION", position);
        intent.putExtra("INTENT_FLAG_TYPE", mode);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The list of Boolean check states goes through putExtra's Serializable overload, since
     * ArrayList is Serializable.
     */
    public static void openSelectQuestion(int flag, Activity activity, ArrayList<Boolean> checkState, int requestCode) {
        Intent intent = buildIntent(flag, activity, SelectQuestionActivity.class);
        intent.putExtra("INTENT_FLAG_OBJ_LIST", checkState);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts without requestCode, so no result comes back to the caller.
     */
    public static void openTheHearing(int flag, Activity activity, DownloadInfo info, Module module, int position) {
        Intent intent = buildIntent(flag, activity, TheHearingActivity.class);
        intent.putExtra("INTENT_FLAG_DOWNLOAD_INFO", info);
        intent.putExtra("INTENT_FLAG_OBJ", module);
        intent.putExtra("INTENT_FLAG_POSITION", position);
        activity.startActivity(intent);
    }

    /**
     * Opens the same hearing screen, but with a list of strings under INTENT_FLAG_OBJ_LIST instead
     * of download info and position.
     */
    public static void openTheHearingWithList(int flag, Activity activity, Module module, ArrayList<String> hearingList) {
        Intent intent = buildIntent(flag, activity, TheHearingActivity.class);
        intent.putExtra("INTENT_FLAG_OBJ", module);
        intent.putExtra("INTENT_FLAG_OBJ_LIST", hearingList);
        activity.startActivity(intent);
    }

    /**
     * action is an int under INTENT_FLAG_ACTION, and the chosen EpaperInfo goes under
     * INTENT_FLAG_OBJ.
     */
    public static void openCatalog(int flag, Activity activity, EpaperInfo info, int action, int requestCode) {
        Intent intent = buildIntent(flag, activity, CatalogActivity.class);
        intent.putExtra("INTENT_FLAG_OBJ", info);
        intent.putExtra("INTENT_FLAG_ACTION", action);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes only the download info and expects no result.
     */
    public static void openContent(int flag, Activity activity, DownloadInfo info) {
        Intent intent = buildIntent(flag, activity, ContentActivity.class);
        intent.putExtra("INTENT_FLAG_DOWNLOAD_INFO", info);
        activity.startActivity(intent);
    }

    public static void openDoWorkBrowser(int flag, Activity activity, int workType, DownloadInfo info, Module module, int position) {
        // Empty strings, not null, fill uuid, doWorkId and checkedResource.
        openDoWorkBrowserDetailed(flag, activity, workType, info, module, position, "", "", "");
    }

    /**
     * doWorkId goes under INTENT_FLAG_ID and uuid under INTENT_FLAG_UUID; the screen starts
     * without a result.
     */
    public static void openDoWorkBrowserDetailed(int flag, Activity activity, int workType, DownloadInfo info, Module module, int position, String uuid, String doWorkId, String checkedResource) {
        Intent intent = buildIntent(flag, activity, DoWorkBrowerActivity.class);
        // workType is sent as an int under INTENT_STRING_TYPE despite the key name.
        intent.putExtra("INTENT_STRING_TYPE", workType);
        intent.putExtra("INTENT_FLAG_OBJ", module);
        intent.putExtra("INTENT_FLAG_DOWNLOAD_INFO", info);
        intent.putExtra("INTENT_FLAG_POSITION", position);
        intent.putExtra("INTENT_FLAG_UUID", uuid);
        intent.putExtra("INTENT_FLAG_ID", doWorkId);
        intent.putExtra("INTENT_FLAG_CHECKED_RESOURCE", checkedResource);
        activity.startActivity(intent);
    }

    /**
     * activity only builds the intent, while fragment starts it, so onActivityResult arrives at
     * the fragment with requestCode.
     */
    public static void openAddBook(int flag, Activity activity, Fragment fragment, int requestCode) {
        Intent intent = buildIntent(flag, activity, AddBookActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openEditBook(int flag, Activity activity, Fragment fragment, List<EpaperInfo> books, int requestCode) {
        Intent intent = buildIntent(flag, activity, EditBookActivity.class);
        // The same Serializable cast as for the answer list applies, so books must be a
        // serializable List such as ArrayList.
        intent.putExtra("INTENT_FLAG_OBJ_LIST", (Serializable) books);
        fragment.startActivityForResult(intent, requestCode);
    }

}
