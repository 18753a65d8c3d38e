/*
 * Runs the word reading exercise. loadData creates the SpeechController and then either restores
 * an earlier run through WordRecordLoadCallback, SavedRecordsCallback and WordDetailLoadCallback,
 * or starts fresh by loading the word details. Once words are loaded, setupSpeechController
 * connects the controller to the views and to this activity as its EvaluateCallback. Its callbacks
 * then update the counter, buttons, score and cached records. togglePlay checks
 * ApiUrls.speechInitStatus first and uses the tag of allOrPauseButton to choose start, restart,
 * resume or pause. SpeechEvent messages from EventBus also reach togglePlay.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.eventbus.EventBusManager;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.evaluate.bean.AnswerRecorder;
import com.caldario.epaper.modules.evaluate.bean.RepeatAnswerInfo;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.SpeechEvent;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.epaper.modules.evaluate.speech.EvaluateCallback;
import com.caldario.epaper.modules.evaluate.speech.SpeechController;
import com.caldario.epaper.util.ApiUrls;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.widget.evaluate.UnitSpeechView;
import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.CWSys;
import com.caldario.mobilelib.utils.TaskExecutor;
import com.caldario.mobilelib.widget.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 单词朗读
 */
public class WordReadActivity extends BaseSpeechActivity implements EvaluateCallback {

    private UnitSpeechView speechView;
    private TextView scoreText;

    private ListView resultList;

    /**
     * Words for this run, set by WordDetailLoadCallback: either the whole file list or only the
     * checkedResource entries, in that order.
     */
    List<WordDetail> wordDetails;

    /**
     * Created in loadData before any load callback runs, because those callbacks write its
     * workRecords, recordList and progress. It is null until then, which is why onResume,
     * onDestroy and togglePlay check it.
     */
    SpeechController speechController;

    /**
     * Counts onScoreChanged calls. It goes back to 0 once it passes the word count and is reset by
     * resetRepeatRead.
     */
    int currentIndex = 0;

    @Override
    protected int setView() {
        return LayoutIds.word_read;
    }

    @Override
    protected void findViews() {
        super.findViews();

        speechView = (UnitSpeechView) findViewById(ResourceIds.unitSpeech);
        scoreText = (TextView) findViewById(ResourceIds.tv_show_score);

        resultList = (ListView) findViewById(ResourceIds.resultList);

        allOrPauseButton.setText(StringIds.repeat_read_btn_pause);
        allOrPauseButton.setVisibility(View.GONE);
    }

    @Override
    protected void init() {
        super.init();
        setTitleText(module.getResourceList().get(position).getResourceName());
        setGoBackListener(new GoBackListener(this));
        // Registering lets onEventMainThread receive SpeechEvent; onDestroy unregisters.
        EventBusManager.getInstance().register(this);
    }

    private void initSpeechController() {
        speechController = new SpeechController(speechView);
    }

    void setupSpeechController(String savedKey) {
        // The mode comes from the launching intent and is 1 when the extra is absent.
        int mode = getIntent().getIntExtra("INTENT_FLAG_TYPE", 1);
        speechController.setMode(mode);
        speechController.setPlayBackAudio(playBackAudio);
        speechController.setAssess(isAssess);
        // This method is only reached from WordDetailLoadCallback once wordDetails is known to be
        // non-empty.
        speechController.setup(wordDetails, stateImage, scoreText, savedKey, getUserInfoBase().getUserId());
        speechController.setEvaluateCallback(this);
        speechController.setResultList(resultList);
        speechController.setStepDelay(1000);
        speechController.setRecordDelay(1000);
        speechController.setVersionId(module.getResourceList().get(position).getVersionId());
        speechController.setRequirement(requirementContent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before loadData the controller is null. After that, each resume copies the current
        // playBackAudio and isAssess into it.
        if (speechController != null) {
            speechController.setPlayBackAudio(playBackAudio);
            speechController.setAssess(isAssess);
        }
    }

    @Override
    public void goBack() {
        // When results are shown, the result panel slides down and the go-back text is clicked.
        // Otherwise a run that is scoring asks for confirmation, and one that is not finishes at
        // once.
        if (isResultShown) {
            slideDown(resultContainer);
            goBackText.performClick();
        } else {
            CWLog.d("WordReadActivity", "isLearn=" + isScoring);
            if (isScoring) {
                showExitConfirm();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses only while scoring.
        if (isScoring) {
            pauseUnlessRecording();
        }
    }

    /** Stops the timer and pauses the reading, unless the controller is recording. */
    private void pauseUnlessRecording() {
        if (!speechController.isRecording()) {
            stopTimer();
            pauseSpeech();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBusManager.getInstance().unregister(this);

        // The controller exists only after loadData, hence the null check. Speech is stopped
        // before the engine is released.
        stopTimer();
        if (speechController != null) {
            speechController.stopSpeech();
            speechController.releaseEngine();
        }
    }

    @Override
    protected void loadData() {
        initSpeechController();
        // The UUID stored under doWorkUuidKey names the record folder. With nothing stored, a new
        // random UUID is used and is not saved here.
        String workUuid = CWSys.getSharedString(doWorkUuidKey(), UUID.randomUUID().toString());
        String recordPath = ResourcePaths.getRecordDir() + File.separator + workUuid;
        File recordFile = new File(recordPath);
        // An existing folder means there is an earlier run to restore. Otherwise the records are
        // cached as empty with a word count of 0, and words load from position 0.
        if (recordFile.exists()) {
            loadDoWorkRecords(new WordRecordLoadCallback(this, workUuid));
        } else {
            cacheRecords(null, null, null, 0);
            loadWordDetails(null, 0);
        }
    }

    void restoreAnswerRecords(String savedKey) {
        // Second restore step after WordRecordLoadCallback: the count of saved answers becomes the
        // resume position given to loadWordDetails.
        loadAnswerRecords(new SavedRecordsCallback(this, savedKey));
    }

    private void showExitConfirm() {

        // Pauses before the dialog opens, as onPause does; a paused work stays paused.
        pauseUnlessRecording();
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(StringIds.confirm_back_work);
        dialog.setNegativeButton(android.R.string.cancel, null);
        dialog.setPositiveButton(android.R.string.ok, new ConfirmExitListener(this));
        dialog.show();
    }

    /**
     * The count shows progress + 1 over the total, capped at the total. A position at or past the
     * word count clears the controller's completed flag.
     */
    void updateProgress(int position) {
        speechView.setVisibility(View.VISIBLE);
        updateCount(Math.min(speechController.progress + 1, wordDetails.size()), wordDetails.size());

        // position is the saved answer count, so a count at or above the word total means every
        // word already has an answer.
        if (position >= wordDetails.size()) {
            speechController.setCompleted(false);
        }
    }

    public void loadWordDetails(String savedKey, int position) {

        // this.position is the resource index, a field not declared in this class, used to choose
        // the file. The parameter is only passed on as the resume position.
        final String filePath = ResourcePaths.getResourcePath(module
                .getResourceList().get(this.position).getResourceFile());
        EpaperManager.getInstance().readFileAsTyped(filePath,
                new WordDetailListType(this).getType(), new WordDetailLoadCallback(this, savedKey, position));
    }

    private void pauseSpeech() {
        // Recording is not interrupted: while the controller records, neither the pause nor the
        // button change happens.
        if (!speechController.isRecording()) {
            speechController.pause();
            hidePauseButton();
        }
    }

    @Override
    public void togglePlay(boolean playable) {
        // With a missing controller or status 0, only an alert is shown. Status 2 shows a failure
        // alert and runs WordSpeechEngineInitRunnable again at top thread priority. In both cases
        // the tap does nothing else.
        if (speechController == null || ApiUrls.speechInitStatus == 0) { // 语音引擎初始化中
            showToastAlert(StringIds.initing_yzs);
            return;
        } else if (ApiUrls.speechInitStatus == 2) {
            showToastAlert(StringIds.speek_init_status_failure);
            TaskExecutor.getInstance().execute(new WordSpeechEngineInitRunnable(this), Thread.MAX_PRIORITY);
            return;
        }
        // From here the run counts as scoring, so onPause pauses it and goBack asks before
        // leaving.
        isScoring = true;
        // A null tag means the first start and "restart" begins again. Any other tag resumes when
        // isTagTrue is false and pauses when it is true.
        if (allOrPauseButton.getTag() == null) { // 第一次点击开始
            workTime = 0;
            startTimer();
            speechController.start();
            showPauseButton();
        } else if ("restart".equals(allOrPauseButton.getTag())) {
            workTime = 0;
            startTimer();
            resetWork();
        } else if (!isTagTrue(allOrPauseButton)) {
            startTimer();
            speechController.resume();
            // Example: progress 2 of 10 words shows 3/10, and progress 10 is capped to 10/10.
            int progress = speechController.progress + 1;
            updateCount(progress > wordDetails.size() ? wordDetails.size() : progress, wordDetails.size());
            showPauseButton();
        } else {
            stopTimer();
            pauseSpeech();
        }
    }

    private void resetWork() {
        speechController.reset();
        setPauseText();
    }

    @Override
    public void resetRepeatRead() {
        super.resetRepeatRead();
        // One fresh UUID serves as both the controller's uuid and submitContent. It is stored so
        // that a later loadData looks for this run's record folder.
        speechController.uuid = submitContent = UUID.randomUUID().toString();
        CWSys.setSharedString(doWorkUuidKey(), submitContent);
        currentIndex = 0;
        resetWork();
        slideDown(resultContainer);
    }

    @Override
    public void onAnswerSubmitted(boolean isFinished, Answer answer, List<WorkAnswers<RepeatAnswerInfo>> workAnswers, String uuid,
            int score) {
        // The restart button and score are shown first, and the reported score then overwrites the
        // answer's actual score.
        showRestartButton();
        showScoreResult(score, isFinished);
        this.answer = answer;
        this.answer.setActualScore(score);
        this.workAnswers = workAnswers;
        this.submitContent = uuid;
    }

    @Override
    public void onScoreChanged(float score) {
        // Example with 3 words: the first three calls raise currentIndex to 1, 2 and 3, and the
        // fourth raises it to 4, which goes back to 0.
        currentIndex++;
        if (currentIndex > wordDetails.size()) {
            currentIndex = 0;
        }
        // The counter update is posted to the handler, so it runs on the main thread whatever
        // thread reports the score.
        handler.post(new ProgressUpdateRunnable(this));
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onStateChanged(boolean playing, boolean listening) {
        // When playing starts, the counter shows the current word, capped at the total, and the
        // pause button appears; otherwise the pause button is hidden.
        if (playing) {
            int progress = speechController.progress + 1;
            updateCount(progress > wordDetails.size() ? wordDetails.size() : progress, wordDetails.size());
            showPauseButton();
        } else {
            hidePauseButton();
        }
    }

    @Override
    public void onRepeatResultsReady(CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>> list,
            CopyOnWriteArrayList<AnswerRecorder> recorders, String uuid) {
        // The records are cached together with the uuid and the total word count.
        cacheRecords(list, recorders, uuid, wordDetails.size());
    }

    @Override
    public void onRecordStarted() {
        super.onRecordStarted();
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public void onSentencesLoaded(ArrayList<Sentence> sentences)
    {

    }

    /**
     * Created while the activity is built on the main thread, so runnables posted to it run there.
     */
    private Handler handler = new Handler();

    /**
     * EventBus订阅事件
     */
    public void onEventMainThread(SpeechEvent event) {
        // Ids 1 and 2 both call togglePlay, with true and false. A null event or any other id is
        // ignored.
        if (event == null) return;

        int action = event.getId();
        if(action == 1) {
            togglePlay(true);
        }
        else if(2 == action) {
            togglePlay(false);
        }
    }

}
