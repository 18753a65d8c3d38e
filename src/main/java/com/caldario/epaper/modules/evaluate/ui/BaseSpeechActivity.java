/*
 * Base screen for spoken-answer evaluation: it reads the task from the launching Intent, wires the
 * shared play, back, submit and retry controls, shows the scored result panel, and saves progress
 * so an interrupted session can be resumed. Subclasses supply togglePlay and goBack and drive the
 * session through hooks such as onRecordStarted, updateCount, showScoreResult and cacheRecords.
 * The extras read in preCreate (downloadInfo, module, position, workId) feed every cache and
 * preference key built here, so they must be set before any record is loaded or saved. Saved
 * answers, recorder entries and per-user counters are written together by cacheRecords and wiped
 * together by clearRecords.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caldario.epaper.R;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.evaluate.bean.AnswerRecorder;
import com.caldario.epaper.modules.evaluate.bean.RepeatAnswerInfo;
import com.caldario.epaper.modules.evaluate.speech.WordTextNormalizer;
import com.caldario.epaper.modules.me.bean.RequirementContent;
import com.caldario.epaper.modules.me.upload.MeNavigator;
import com.caldario.epaper.util.AbstractCacheSuccessCallback;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.epaper.widget.evaluate.RippleLayout;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.utils.CWSys;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.CWDialog;

import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 口语评测通用Activity
 */
public abstract class BaseSpeechActivity extends BaseActivity implements View.OnClickListener {

    protected TextView allOrPauseButton;
    protected TextView backButton;
    protected ImageView stateImage;
    protected ImageView settingButton;
    protected TextView countText;
    protected TextView goBackText;

    /**
     * Loaded on first use by slideDown and slideUp and reused after that.
     */
    private Animation slideDownAnim, slideUpAnim;             //结果的上拉、下拉动画

    protected ViewGroup resultContainer;              //结果总container
    private ViewGroup resultScoreContainer;           //结果总分显示
    private TextView resultScoreView;                 //结果分数总分显示
    private TextView resultTextView;                  //结果评语

    /**
     * Recreated by each startTimer call; isTimerRunning records whether the current instance has
     * been cancelled.
     */
    protected Timer timer;
    protected boolean isTimerRunning;                  //计时器是否在执行
    protected boolean isResultShown;                   //结果页面是否在显示
    protected boolean isPlaying;                       //视唱、录音是否正在播放
    protected float progress;
    /**
     * Set true by resetRepeatRead and false once showScoreResult has shown a score.
     */
    public boolean isScoring;

    protected Button speechAgainButton;                //再读一次按钮
    protected Button submitButton;                     //提交按钮
    protected String checkedResource;
    protected int workTime;                            //时长
    /**
     * Stays "0" unless the Intent carries a non-empty work id.
     */
    protected String workId = "0";
    protected int position;                            //整篇的所有句子的位置
    protected String submitContent;                    //提交内容
    String doWorkUuid;                                 //uuid

    protected Answer answer;
    protected int workType;                            //作业类型
    float ratio;                                       //最大进度
    protected DownloadInfo downloadInfo;
    protected Module module;
    protected RequirementContent requirementContent;
    /**
     * Acquired in every onResume and released in the matching onPause.
     */
    private WakeLock wakeLock;

    private final String logTag = "caldario";
    /**
     * Both lists are kept by reference by cacheRecords and also written to CacheManager so a later
     * loadAnswerRecords or loadDoWorkRecords can restore them.
     */
    CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>> repeatAnswers;              //做评测的记录
    CopyOnWriteArrayList<AnswerRecorder> answerRecorders;   //保存在移动端的做评测记录，用于恢复数据
    protected List<WorkAnswers<RepeatAnswerInfo>> workAnswers;                   //作业的答案
    int questionCount;                                 //句子的数目

    protected boolean playBackAudio = false;           //播放回放的原音
    protected boolean isAssess = true;                 //评测或朗读
    /**
     * Set to true by the all_or_pause handler when the button shows the full-text label.
     */
    public Boolean isFullTextMode = false;

    /**
     * Makes the window fullscreen, then copies the task description out of the Intent extras; with
     * no Intent the fields keep their defaults (position 0, workId "0").
     */
    @Override
    protected void preCreate() {
        super.preCreate();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     //全屏
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();
        if (intent != null) {
            downloadInfo = (DownloadInfo) intent.getSerializableExtra("INTENT_FLAG_DOWNLOAD_INFO");
            module = (Module) intent.getSerializableExtra("INTENT_FLAG_OBJ");
            requirementContent = (RequirementContent) intent.getSerializableExtra("INTENT_FLAG_REQU_CONTENT");
            checkedResource = intent.getStringExtra("INTENT_FLAG_CHECKED_RESOURCE");
            position = intent.getIntExtra("INTENT_FLAG_POSITION", 0);

            // An empty or missing extra leaves the "0" default in place instead of replacing it
            // with an empty id.
            String workId = intent.getStringExtra("INTENT_FLAG_WORK_ID");
            if (TextUtils.isEmpty(workId) == false) {
                this.workId = workId;
            }
        }
    }

    /**
     * Binds the shared views; every layout used by a subclass must contain all of these ids,
     * because later methods dereference them without null checks.
     */
    @Override
    protected void findViews() {
        resultContainer = (ViewGroup) findViewById(R.id.resultContainer);
        goBackText = (TextView) findViewById(R.id.tv_go_back);
        submitButton = (Button) findViewById(R.id.speech_submit_work);
        speechAgainButton = (Button) findViewById(R.id.speechAgain);
        resultScoreContainer = (ViewGroup) findViewById(R.id.result_score_container);
        resultScoreView = (TextView) findViewById(R.id.resultScore);
        resultTextView = (TextView) findViewById(R.id.resultText);
        backButton = (TextView) findViewById(R.id.repeat_read_btn_back);
        rippleLayout = (RippleLayout) findViewById(R.id.ripple_view);
        stateImage = (ImageView) findViewById(R.id.state_img);
        allOrPauseButton = (TextView) findViewById(R.id.all_or_pause);
        settingButton = (ImageView) findViewById(R.id.btn_repeat_read_setting);
        countText = (TextView) findViewById(R.id.btn_repeat_read_no);
    }

    /**
     * Pulses while a recording is running; onRecordStarted starts it and onReset stops it.
     */
    private RippleLayout rippleLayout;

    protected void onRecordStarted() {
        rippleLayout.start();
    }

    protected void onReset() {
        rippleLayout.stop();
    }

    /**
     * Hides the title bar and, the first time for each user, shows the read-along help dialog.
     */
    @Override
    protected void init() {
        hideTitleBar();

        // The flag defaults to true and is keyed by user id, so each user on the device sees the
        // tip once.
        if (CWSys.getSharedBoolean("SHARE_KEY_REPEAT_READ_HELP_TIP" + getUserInfoBase().getUserId(), true)) {
            final Dialog dialog = new Dialog(BaseSpeechActivity.this, R.style.MyDialogStyle_Dim);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_repeat_read_tip);
            dialog.findViewById(R.id.btn_i_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CWSys.setSharedBoolean("SHARE_KEY_REPEAT_READ_HELP_TIP" + getUserInfoBase().getUserId(), false);
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.show();
        }
    }

    /**
     * Routes most controls through onClick; the retry button gets its own listener that hides the
     * result panel and restarts the session.
     */
    @Override
    protected void initEvent() {
        backButton.setOnClickListener(this);
        goBackText.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        allOrPauseButton.setOnClickListener(this);
        stateImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        speechAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideDown(resultContainer);
                resetRepeatRead();
            }
        });
    }


    /**
     * Shared by the state image and the all/pause button, so a tap on either blocks taps on both
     * for 800 ms.
     */
    private long lastClickTime;

    /**
     * Dispatches by view id; play toggles are debounced and back actions depend on whether audio
     * is playing or a result is showing.
     */
    @Override
    public void onClick(View v) {
        // The first tap runs at once; later taps run only if at least 800 ms have passed since the
        // last accepted one, e.g. taps at 0 ms and 500 ms give a single togglePlay call.
        if (v.getId() == R.id.state_img) {
            if (lastClickTime == 0) {
                lastClickTime = System.currentTimeMillis();
                togglePlay(false);
            } else {
                // The lastClickTime != 0 test always holds in this branch; only the elapsed time
                // decides.
                if (lastClickTime != 0 &&
                        System.currentTimeMillis() - lastClickTime >= 800) {
                    lastClickTime = System.currentTimeMillis();
                    togglePlay(false);
                }
            }
        } else if (v.getId() == R.id.all_or_pause) {
            if (lastClickTime == 0) {
                lastClickTime = System.currentTimeMillis();
                TextView text = (TextView) v;

                // The button label is compared with the full-text string, and on a match full-text
                // mode is set before togglePlay(true) runs.
                if ("全文".equals(text.getText())) {
                    isFullTextMode = true;
                }
                togglePlay(true);
            } else {
                if (lastClickTime != 0 &&
                        System.currentTimeMillis() - lastClickTime >= 800) {
                    lastClickTime = System.currentTimeMillis();
                    TextView text = (TextView) v;

                    if ("全文".equals(text.getText())) {
                        isFullTextMode = true;
                    }
                    togglePlay(true);
                }
            }

        } else if (v.getId() == R.id.repeat_read_btn_back) {  //评测返回按钮
            // With the result panel up and nothing playing, leaving could discard an unsubmitted
            // score, so the user is asked first; in every other case goBack runs directly.
            if (isPlaying == false && isResultShown == true) {
                showConfirmQuitDialog();
            } else {
                goBack();
            }
        } else if (v.getId() == R.id.tv_go_back) {    //评测返回文字
            // Here the dialog is shown whenever nothing is playing; while audio is playing it
            // stops the player and leaves at once.
            if (isPlaying == false) {
                showConfirmQuitDialog();
            } else {
                slideDown(resultContainer);
                AudioPlayer.getInstance().stop();
                goBack();
            }
        } else if (v.getId() == R.id.speech_submit_work) {
            // true means a successful save ends the screen via goBack instead of showing the
            // submitted dialog.
            submitWork(true);
        } else if (v.getId() == R.id.btn_repeat_read_setting) {
            MeNavigator.openReadSetting(this, R.string.go_back, true);
        }
    }

    /**
     * Restores a hidden play button, keeps the screen on while the activity is visible and reloads
     * the per-user playback settings, which may have changed on the read-settings screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Makes sure the user has a play control again after returning, for example after
        // showRestartButton hid it.
        if (stateImage.getVisibility() == View.INVISIBLE || stateImage.getVisibility() == View.GONE) {
            stateImage.setVisibility(View.VISIBLE);
            stateImage.setImageResource(R.mipmap.state_img_play);
            stateImage.setOnClickListener(this);
            stateImage.setEnabled(true);
        }

        // SCREEN_BRIGHT_WAKE_LOCK keeps the display lit during long recordings; ON_AFTER_RELEASE
        // extends the timeout once it is released in onPause.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, getPackageName());
        wakeLock.acquire();

        // playBackAudio defaults to false and isAssess to true when the user has never saved these
        // settings.
        playBackAudio = CWSys.getSharedBoolean("SHARE_KEY_PLAY_BACK_AUDIO" + getUserInfoBase().getUserId(), false);
        isAssess = CWSys.getSharedBoolean("SHARE_KEY_IS_ASSESS" + getUserInfoBase().getUserId(), true);
    }

    /**
     * Cancels any existing timer first so only one tick task runs, then schedules TimerTickTask to
     * fire immediately and every 1000 ms on the Timer's own background thread.
     */
    protected void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTickTask(this), 0, 1000);
        isTimerRunning = true;
    }

    /**
     * Only cancels when the running flag is set; a cancelled Timer cannot be reused, which is why
     * startTimer always builds a new one.
     */
    protected void stopTimer() {
        if (timer != null && isTimerRunning) {
            timer.cancel();
            isTimerRunning = false;
        }
    }

    /**
     * Called with false from the state image and true from the all/pause button.
     */
    public abstract void togglePlay(boolean isWholePlay);

    /**
     * Releases the lock taken in onResume; the two must stay paired or the screen would be kept on
     * after the user leaves.
     */
    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release();
    }

    /**
     * Starts the session over at item 1, keeping the total shown in countText, and wipes the saved
     * records.
     */
    public void resetRepeatRead() {       //再读一次
        isPlaying = false;
        isScoring = true;
        // The total is taken from the text after "/", e.g. "3/10" gives updateCount(1, 10);
        // countText must already hold "x/y" with an integer y or parseInt throws.
        updateCount(1, Integer.parseInt(countText.getText().toString().split("/")[1]));
        clearRecords();
    }

    //更新作答完成的次数
    public void updateCount(int pastQuestions, int totalCount) {
        // Only the completed count is coloured green; the "/total" part is appended without a
        // span, e.g. (4, 12) shows a green "4" followed by "/12".
        SpannableString countStr = new SpannableString("" + pastQuestions);
        countStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.score_green)), 0, countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countText.setText(countStr);
        countText.append("/" + totalCount);
    }

    //显示播放按钮
    public void showPlayButton() {
        // Resets the state image to an enabled play icon, puts the full-text label back on the
        // toggle with a false tag, and stops the ripple.
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(R.mipmap.state_img_play);
        stateImage.setOnClickListener(this);
        stateImage.setEnabled(true);

        allOrPauseButton.setText(R.string.repeat_read_btn_all);
        allOrPauseButton.setTag(false);

        onReset();
    }

    //隐藏暂停按钮
    public void hidePauseButton() {
        // Same reset as showPlayButton, except the toggle is hidden instead of relabelled.
        stateImage.setVisibility(View.VISIBLE);
        stateImage.setImageResource(R.mipmap.state_img_play);
        stateImage.setOnClickListener(this);
        stateImage.setEnabled(true);

        allOrPauseButton.setVisibility(View.GONE);
        allOrPauseButton.setTag(false);

        onReset();
    }

    /**
     * Confirm-before-leaving dialog; OK clears isPlaying, hides the result panel and stops audio
     * before goBack, and Cancel just closes it.
     */
    protected void showConfirmQuitDialog() {
        CWDialog dialog = new CWDialog(this);
        dialog.setMessage(R.string.confirm_no_submit_work);
        dialog.setCancelable(true);
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                isPlaying = false;
                slideDown(resultContainer);
                AudioPlayer.getInstance().stop();
                goBack();
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }

    //显示切换播放按钮
    public void showPauseButton() {
        // Shows the toggle in its pause state; isTagTrue reads it as true.
        allOrPauseButton.setVisibility(View.VISIBLE);
        setPauseText();
    }

    //显示切换播放按钮
    public void setPauseText() {
        allOrPauseButton.setText(R.string.repeat_read_btn_pause);
        allOrPauseButton.setTag(true);
    }

    //显示重新开始按钮
    public void showRestartButton() {
        // The toggle keeps the pause label but gets the tag "restart", which isTagTrue reads as
        // false, so subclasses can tell it apart from a real pause.
        stateImage.setVisibility(View.GONE);

        allOrPauseButton.setText(R.string.repeat_read_btn_pause);
        allOrPauseButton.setTag("restart");
    }

    /**
     * Maps the score to a band that sets the panel colour, comment text, button drawable and, when
     * isSpeak is true, a spoken verdict, then slides the result panel up.
     */
    public void showScoreResult(int score, boolean isSpeak) {

        // The player is only fetched when speaking; its listener is cleared first so the verdict
        // clip does not trigger whatever listener the session last set.
        AudioPlayer player = null;
        if (isSpeak) {
            player = AudioPlayer.getInstance();
            player.setOnPlayListener(null);
        }

        int colorValue;
        String content;
        // Button drawable by band: red below 70, yellow from 70 to 89, green from 90 up.
        int resid = R.drawable.button_red;
        // Bands: below 60 uses comment 0, 60 to 69 comment 1, 70 to 79 comment 2, 80 to 89 comment
        // 3, anything else comment 4; e.g. 75 gives yellow, comment 2 and clip total_level3, and a
        // score of 90 or more falls into the last branch.
        if (score < 60) {
            colorValue = R.color.score_red;
            content = WordTextNormalizer.SCORE_COMMENTS[0];
            if (player != null) {
                player.play(R.raw.total_level1, this, null);
            }
        } else if (score >= 60 && score < 70) {
            colorValue = R.color.score_orange;
            content = WordTextNormalizer.SCORE_COMMENTS[1];
            if (player != null) {
                player.play(R.raw.total_level2, this, null);
            }
        } else if (score >= 70 && score < 80) {
            colorValue = R.color.score_yellow;
            resid = R.drawable.button_yellow;
            content = WordTextNormalizer.SCORE_COMMENTS[2];
            if (player != null) {
                player.play(R.raw.total_level3, this, null);
            }
        } else if (score >= 80 && score < 90) {
            colorValue = R.color.score_blue;
            resid = R.drawable.button_yellow;
            content = WordTextNormalizer.SCORE_COMMENTS[3];
            if (player != null) {
                player.play(R.raw.total_level4, this, null);
            }
        } else {
            colorValue = R.color.score_green;
            resid = R.drawable.button_green_selector;
            content = WordTextNormalizer.SCORE_COMMENTS[4];
            if (player != null) {
                player.play(R.raw.total_level5, this, null);
            }
        }

        // Both action buttons share the band drawable so they match the panel colour.
        resultScoreContainer.setBackgroundColor(getResources().getColor(colorValue));
        resultTextView.setText(content);
        speechAgainButton.setBackgroundResource(resid);
        submitButton.setBackgroundResource(resid);

        String scoreText = getString(R.string.speech_word_score, score);
        SpannableString spanText = new SpannableString(scoreText);
        // Every character except the last one of the formatted score is drawn at twice the size.
        spanText.setSpan(new RelativeSizeSpan(2.0f), 0, spanText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultScoreView.setText(spanText);

        // The panel must be visible before slideUp starts its animation.
        if (resultContainer.getVisibility() == View.GONE) {
            resultContainer.setVisibility(View.VISIBLE);
        }
        // isScoring is cleared before the panel appears, marking the end of this scoring round.
        isScoring = false;
        hideTitleBar();
        slideUp(resultContainer);
        resultScoreView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; it submits without finishing, so success
        // shows the submitted dialog.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    submitWork(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reads the cached answer list for this task; the result goes through showContinueDialog, and
     * a cache failure calls handler.failed(null).
     */
    protected void loadAnswerRecords(final BaseCallback handler) {
        String key = ResourcePaths.buildCacheKey(downloadInfo, module,
                position, workId, "SHARE_KEY_ANSWER_RECORD");
        CacheManager.getInstance().get(key, new AnswerListCallback(handler));
    }

    /** 加载缓存的数据 */
    private class AnswerListCallback extends AbstractCacheSuccessCallback {

        /**
         * The caller's callback, reached either through showContinueDialog or directly on failure.
         */
        private BaseCallback handler;

        private AnswerListCallback(BaseCallback handler) {
            this.handler = handler;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void doHandleData(Object obj) {
            // The cache is expected to hold the list type written by cacheRecords under the
            // answer-record key.
            showContinueDialog((CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>>) obj, handler);
        }

        /**
         * Runs the base failure handling first, then tells the caller there is nothing to restore.
         */
        @Override
        protected void doHandlerFail() {
            super.doHandlerFail();
            handler.failed(null);
        }

    }

    /**
     * Reads the cached recorder list for this task and hands it to the handler unchanged, with no
     * dialog.
     */
    protected void loadDoWorkRecords(BaseCallback handler) {
        String key = ResourcePaths.buildCacheKey(downloadInfo, module, position, workId,
                "SHARE_KEY_DO_WORK_RECORD");
        CacheManager.getInstance().get(key, new DoWorkListCallback(handler));

    }

    /** 加载缓存的数据 */
    private class DoWorkListCallback extends AbstractCacheSuccessCallback {

        private BaseCallback handler;

        private DoWorkListCallback(BaseCallback handler) {
            this.handler = handler;
        }

        /**
         * Passes the cached object through as-is; the caller casts it.
         */
        @Override
        protected void doHandleData(Object obj) {
            handler.success(obj);
        }

        @Override
        protected void doHandlerFail() {
            super.doHandlerFail();
            handler.failed(null);
        }

    }

    //有缓存的作答记录时，提示继续学习或重新开始
    void showContinueDialog(final CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>> recordAnswers,
            final BaseCallback handler) {
        // A null or empty list skips the dialog and calls handler.failed(null), which callers
        // treat as "start fresh".
        if (recordAnswers != null && !recordAnswers.isEmpty()) {
            CWDialog dialog = new CWDialog(this);
            // The item count saved by cacheRecords, 0 if none was saved.
            int savedCount = CWSys.getSharedInt(questionCountKey(), 0);
            // Finished when the saved count is reached, e.g. 4 records against a saved 10 is not
            // finished; with the default 0 any non-empty list counts as finished.
            boolean isOver = savedCount >= 0 && recordAnswers.size() >= savedCount;

            String message;
            if (isOver) {
                message = getString(R.string.over_study_tip);
            } else {
                // A fixed resource-type id picks the sentence wording, any other type the word
                // wording; the next item to do is one past the saved records, e.g. 4 records asks
                // to start at 5.
                String type = module.getResourceList().get(position).getResourceType()
                        .equals("992a5055-e9d0-453f-ab40-666b4d7030bb") ? "句子" : "单词";
                message = getString(R.string.start_repeat_read_tip, recordAnswers.size() + 1, type);
            }
            dialog.setMessage(message);
            // Continue (or view details when finished) hands the saved records to handler.success
            // so the caller can resume.
            dialog.setNegativeButton(isOver ? R.string.look_detail : R.string.study_continue,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.success(recordAnswers);
                        }
                    });
            // Restart (or study again) wipes every saved record first, then reports failure so the
            // caller starts fresh.
            dialog.setPositiveButton(isOver ? R.string.restudy : R.string.restart,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearRecords();
                            handler.failed(null);
                        }
                    });
            // Cancelling the dialog closes the whole screen instead of picking either path.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        } else {
            // Nothing to restore.
            handler.failed(null);
        }
    }

    /**
     * Saves the session state three ways: the answer list and recorder list to CacheManager under
     * task-specific keys, and the uuid, item count and elapsed workTime to shared preferences
     * under per-user keys.
     */
    protected void cacheRecords(CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>> recordAnswers, final CopyOnWriteArrayList<AnswerRecorder>
            recorders, final String uuid, final int questionCount) {
        final String key = ResourcePaths.buildCacheKey(downloadInfo, module, position,
                workId, "SHARE_KEY_ANSWER_RECORD");

        // The fields are updated even if a later write fails, so in-memory state always reflects
        // the last call.
        this.repeatAnswers = recordAnswers;
        this.answerRecorders = recorders;
        this.questionCount = questionCount;
        this.doWorkUuid = uuid;

        // Each write is caught separately, so a ConcurrentModificationException in one does not
        // stop the rest; the error toast is posted through runOnUiThread because this may be
        // called off the UI thread.
        try {
            CacheManager.getInstance().put(key, recordAnswers);
        } catch (ConcurrentModificationException e) {
            Log.e(logTag, "缓存答案记录出错");
            showCacheError("SHARE_KEY_ANSWER_RECORD");
        }

        String keyRecorder = ResourcePaths.buildCacheKey(downloadInfo, module, position, workId,
                "SHARE_KEY_DO_WORK_RECORD");

        try {
            CacheManager.getInstance().put(keyRecorder, recorders);
        } catch (ConcurrentModificationException e) {
            Log.e(logTag, "缓存做作业记录出错");
            showCacheError("SHARE_KEY_DO_WORK_RECORD");
        }

        // workTime is read from the field, so callers should update it before calling.
        try {
            CWSys.setSharedString(doWorkUuidKey(), doWorkUuid);
            CWSys.setSharedInt(questionCountKey(), questionCount);    //存储当前题目个数
            CWSys.setSharedInt(timeKey(), workTime);
        } catch (ConcurrentModificationException e) {
            Log.e(logTag, "缓存用户数据出错");
            showCacheError("缓存用户数据出错");
        }

    }

    /**
     * The user id suffix keeps counts for different users of the same task apart.
     */
    protected String questionCountKey() {            //保存在本地的做的题目个数
        return ResourcePaths.buildCacheKey(downloadInfo, module, position, workId,
                "SHARE_KEY_QUESTION_COUNT") + "_" + getUserInfoBase().getUserId();
    }

    protected String timeKey() {                    //保存在本地的做的时间
        return ResourcePaths.buildCacheKey(downloadInfo, module, position, workId,
                "SHARE_KEY_TIME") + "_" + getUserInfoBase().getUserId();
    }

    protected String doWorkUuidKey() {            //保存在本地的做作业uuid
        return ResourcePaths.buildCacheKey(downloadInfo, module, position, workId,
                "SHARE_KEY_DO_WORK_UUID") + "_" + getUserInfoBase().getUserId();
    }

    /**
     * Called whenever the screen should be left; each subclass decides how.
     */
    public abstract void goBack();

    /**
     * 显示缓存答案的错误信息
     */
    private class CacheErrorToastTask implements Runnable {

        private String key;

        /**
         * The key name is put into the error message so the user can see which store failed.
         */
        CacheErrorToastTask(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            Toast.makeText(BaseSpeechActivity.this, getString(R.string.cache_error_response, key), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the toast to the UI thread so it can be called from any thread.
     */
    private void showCacheError(String key) {
        runOnUiThread(new CacheErrorToastTask(key));
    }

    /**
     * Saves the current answer through EpaperManager; isFinish picks what happens on success:
     * leave the screen or show the submitted dialog.
     */
    private void submitWork(final boolean isFinish) {
        showMiddleProgressBar("");

        AudioPlayer.getInstance().stop();

        // The button stays disabled until the save callback returns, which blocks duplicate
        // submissions.
        submitButton.setEnabled(false);
        isPlaying = false;

        // answer must already be set by the subclass; the elapsed time, work id and chosen
        // resource are copied onto it just before saving.
        answer.setWorkLong(workTime);
        answer.setWorkId(workId);
        answer.setCheckedResource(checkedResource);

        // Successful saves hide the spinner and score, slide the result panel down and re-enable
        // submit before the next step.
        EpaperManager.getInstance().saveAnswer(getUserInfoBase().getUserId(), submitContent, answer,
                workAnswers, new AnswerListType(this).getType(), downloadInfo, module, position, true,
                new BaseCallback() {

                    @Override
                    public void success(Object data) {
                        hideMiddleProgressBar();
                        resultScoreView.setVisibility(View.GONE);

                        slideDown(resultContainer);
                        submitButton.setEnabled(true);

                        // True when the submit button started the save, false when it came from
                        // onActivityResult.
                        if (isFinish) {
                            goBack();
                        } else {
                            showSubmittedDialog();
                        }
                    }

                    @Override
                    public void failed(Object error) {
                        // On failure the panel stays up and submit is re-enabled so the user can
                        // try again.
                        submitButton.setEnabled(true);
                        hideMiddleProgressBar();
                    }
                });

    }

    //清除本地缓存的作答记录
    protected void clearRecords() {
        // Overwrites both cached lists with null and the uuid, count and time with empty values;
        // sentence-type resources also lose their separately cached sentence record.
        cacheRecords(null, null, null, 0);
        // Same fixed resource-type id test as in showContinueDialog.
        if (module.getResourceList().get(position).getResourceType()
                .equals("992a5055-e9d0-453f-ab40-666b4d7030bb")) {
            String key = ResourcePaths.buildCacheKey(downloadInfo, module, position, workId,
                    "SHARE_KEY_SENTENCE_RECORD");
            CacheManager.getInstance().put(key, null);
        }
        // Repeats the time reset that cacheRecords already made with the current workTime, so the
        // saved time ends up 0.
        CWSys.setSharedInt(timeKey(), 0);
    }

    void showSubmittedDialog() {
        CWDialog dialog = new CWDialog(BaseSpeechActivity.this);
        dialog.setMessage(R.string.submit_work_success);
        // Not cancelable, so the user must pick one of the two actions.
        dialog.setCancelable(false);
        dialog.setNegativeButton(R.string.look_detail, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showPauseButton();
            }
        }).setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goBack();
            }
        }).show();
    }

    /**
     * Routes the system back key through the back button's onClick logic so both behave the same.
     */
    @Override
    public void onBackPressed() {
        backButton.performClick();
    }

    /**
     * Plays the slide-down animation on the view and marks the result as hidden at once, before
     * the animation ends.
     */
    public void slideDown(final View view) {

        // The animation and its HideViewAnimationListener are built once, with the view from the
        // first call; later calls reuse that listener, and every call here passes resultContainer.
        if (null == slideDownAnim) {
            slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down);
            slideDownAnim.setAnimationListener(new HideViewAnimationListener(view, true));
        }
        view.clearAnimation();
        view.startAnimation(slideDownAnim);
        // Cleared immediately, so the back button stops asking for confirmation as soon as the
        // panel starts to hide.
        isResultShown = false;
    }

    /**
     * Marks the result as shown, makes the view visible and plays the slide-up animation.
     */
    public void slideUp(final View view) {
        isResultShown = true;

        if (null == slideUpAnim) {
            slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        }

        // A view that is not visible would run the animation without being drawn.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        view.clearAnimation();
        view.startAnimation(slideUpAnim);
    }

    /**
     * Reads a toggle state stored in a view tag: true only when the tag's text is "true" (case
     * ignored); a null view or tag, false, or "restart" all give false.
     */
    public boolean isTagTrue(View view) {        //获取Tag标识

        try {
            if (view != null && view.getTag() != null) {
                // Works for both Boolean and String tags, since both are turned into text first.
                return Boolean.parseBoolean(view.getTag().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
