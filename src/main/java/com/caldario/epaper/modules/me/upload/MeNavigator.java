/*
 * Static entry points that start the activities of the me module, each putting its own extras on
 * the intent: a service type under INTENT_FLAG_ID, a type under INTENT_FLAG_TYPE, or a URL and
 * title for web pages. Most intents come from the inherited buildIntent; the fragment method
 * startServiceActivity uses the local intent helper, which sets GO_BACK itself. Calls that take a
 * requestCode start for a result on the activity or fragment given. The two record helpers open
 * dialogs through RecordDialogs instead of starting a screen.
 */
package com.caldario.epaper.modules.me.upload;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.me.ui.AboutActivity;
import com.caldario.epaper.modules.me.ui.BuyServiceActivity;
import com.caldario.epaper.modules.me.ui.ClassListActivity;
import com.caldario.epaper.modules.me.ui.JoinClassActivity;
import com.caldario.epaper.modules.me.ui.LoadingFileActivity;
import com.caldario.epaper.modules.me.ui.ModifyPasswordActivity;
import com.caldario.epaper.modules.me.ui.OnlineServiceActivity;
import com.caldario.epaper.modules.me.ui.ReadSettingActivity;
import com.caldario.epaper.modules.me.ui.RecordDialogs;
import com.caldario.epaper.modules.me.ui.ServicesActivity;
import com.caldario.epaper.modules.me.ui.StudyRecordActivity;
import com.caldario.mobilelib.ui.BrowserActivity;
import com.caldario.mobilelib.utils.BaseJumpManager;

/**
 * Opens the screens of the "me" part. backText is the string id the opened screen shows on its
 * back button.
 */
public class MeNavigator extends BaseJumpManager {

    /**
     * The services on sale; the result reaches the fragment.
     */
    public static void startServiceActivity(int backText, Context context, Fragment fragment, int requestCode) {
        // Starting from the fragment makes the result arrive in the fragment's onActivityResult
        // rather than the host activity's.
        fragment.startActivityForResult(intent(backText, context, ServicesActivity.class), requestCode);
    }

    /**
     * The detail of one service, to try or buy it; the result reaches the fragment.
     */
    public static void startServiceTypeActivity(Context context, Fragment fragment, int backText, int serviceType, int requestCode) {
        // Unlike startServiceActivity, this intent comes from the inherited buildIntent; only the
        // fragment is used to start it.
        Intent intent = intent(backText, context, BuyServiceActivity.class);
        intent.putExtra("INTENT_FLAG_ID", serviceType);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the same screen as startServiceTypeActivity, but the result returns to activity.
     */
    public static void openServiceDetail(Activity activity, int backText, int serviceType, int requestCode) {
        Intent intent = buildIntent(backText, activity, BuyServiceActivity.class);
        intent.putExtra("INTENT_FLAG_ID", serviceType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The reading settings; overlay shows them over the calling screen, without a title bar.
     */
    public static void openReadSetting(Activity activity, int backText, boolean overlay) {
        Intent intent = buildIntent(backText, activity, ReadSettingActivity.class);
        // The overlay flag travels as a boolean under INTENT_FLAG_ACTION.
        intent.putExtra("INTENT_FLAG_ACTION", overlay);
        activity.startActivity(intent);
    }

    /**
     * The study records: type 0 the answers, any other the learn records.
     */
    public static void jumpToPage(int type, Activity activity, int backText, int requestCode) {
        Intent intent = buildIntent(backText, activity, StudyRecordActivity.class);
        intent.putExtra("INTENT_FLAG_TYPE", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void jumpToDownloadList(Activity activity, int backText) {
        // Started without a request code, so nothing comes back to the caller.
        activity.startActivity(buildIntent(backText, activity, LoadingFileActivity.class));
    }

    public static void jumpToClassList(Activity activity, int backText, int requestCode) {
        activity.startActivityForResult(buildIntent(backText, activity, ClassListActivity.class), requestCode);
    }

    /**
     * Joining a class by its code: type 0 opens the class list after joining, any other returns
     * RESULT_OK.
     */
    public static void jumpToJoinClass(int backText, Activity activity, int type, int requestCode) {
        Intent intent = buildIntent(backText, activity, JoinClassActivity.class);
        intent.putExtra("INTENT_FLAG_TYPE", type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAbout(Activity activity) {
        // Unlike the other methods, this takes no back text and sets no GO_BACK extra.
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }

    public static void openModifyPassword(int backText, Activity activity) {
        activity.startActivity(buildIntent(backText, activity, ModifyPasswordActivity.class));
    }

    /**
     * A web page with the title given.
     */
    public static void openWebPage(Activity activity, int backText, String url, String title) {
        activity.startActivity(webIntent(backText, activity, BrowserActivity.class, url, title));
    }

    /**
     * The online service page; leaving it asks for confirmation.
     */
    public static void openOnlineService(Activity activity, int backText, String url, String title) {
        // Same extras as openWebPage; only the target screen differs.
        activity.startActivity(webIntent(backText, activity, OnlineServiceActivity.class, url, title));
    }

    /**
     * The questions of the work that were answered wrongly.
     */
    public static void jumpToWrongQuestion(Activity activity, int backText, Answer answer) {
        // No activity is started. The wrong questions are fetched and shown in a dialog over
        // activity, which must be a BaseActivity.
        RecordDialogs.showWrongQuestions(activity, backText, answer);
    }

    /**
     * The teacher's remark on the work.
     */
    public static void jumpToTeacherRemark(Activity activity, int backText, Answer answer) {
        // Shown at once from the answer's comment, with no request.
        RecordDialogs.showTeacherRemark(activity, backText, answer);
    }

    /**
     * Builds the intent from any Context and puts backText under GO_BACK.
     */
    private static Intent intent(int backText, Context context, Class<?> target) {
        Intent intent = new Intent(context, target);
        intent.putExtra("GO_BACK", backText);
        return intent;
    }

    /**
     * Adds the page URL under INTENT_STRING_URL and its title under INTENT_FLAG_TITLE on top of
     * buildIntent; the browser and the online service screens share it.
     */
    private static Intent webIntent(int backText, Activity activity, Class<?> target, String url, String title) {
        Intent intent = buildIntent(backText, activity, target);
        intent.putExtra("INTENT_STRING_URL", url);
        intent.putExtra("INTENT_FLAG_TITLE", title);
        return intent;
    }
}
