/*
 * Runs a listen-and-speak exam as a chain of steps driven by callbacks. Each step plays a clip or
 * starts a countdown and stores the next step in afterClip or afterCountdown. The player's stop or
 * error callback and the countdown ticks then run those steps on the main handler. The work is
 * read off the UI thread and flattened into questions, with bigIndexes giving each question's big
 * question and answers holding one slot per question. ExamState tells which step is running, and
 * stopSteps clears every pending step; it must run before jumping elsewhere or leaving.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.ListenSpeakWork;
import com.caldario.epaper.modules.epaper.bean.ListenspeakAnswerInfo;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;
import com.caldario.epaper.modules.epaper.util.AnswerListener;
import com.caldario.epaper.modules.epaper.util.ExamState;
import com.caldario.epaper.modules.epaper.util.ExamStep;
import com.caldario.epaper.util.ApiUrls;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.audio.play.OnPlayListener;
import com.caldario.libs.oralevaluate.IEvaluateEngine;
import com.caldario.libs.oralevaluate.OnEvaluateListener;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;
import com.caldario.libs.oralevaluate.yunzhisheng.YZSEngine;
import com.caldario.mobilelib.bean.Main;
import com.caldario.mobilelib.listener.OnGoBackListener;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.CWDialog;
import com.d.a.a.a.a.a_2;
import com.d.a.a.a.a.d_2;
import com.d.a.a.a.a.k;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The listen-and-speak exam. It reads the work's resource file and runs it like an exam: the
 * start prompt, then for each big question its stem and audio, and for each of its questions the
 * stem, the question's audio, the time to get ready and the time to answer, during which the
 * answer is recorded and scored by the speech engine against the question's reference answer.
 * The end prompt leads to the result screen with the answers. The answer card lists the
 * questions: one can be picked to go to, or the work handed in at once.
 */
public class ListenSpeakWorkActivity extends BaseActivity implements OnPlayListener {

    /**
     * Told when the answered questions change; the question list sets it while it is shown.
     */
    public static AnswerListener answerListener;

    /**
     * Request code of the answer card; openResult closes that screen by this code while it is
     * still shown.
     */
    static final int REQUEST_SELECT_QUESTION = 2;
    /**
     * Request code of the result screen; whatever that screen returns is passed on to this
     * screen's caller, and this screen then closes.
     */
    static final int REQUEST_RESULT = 3;
    /** Seconds to answer when the question gives none. */
    private static final int DEFAULT_ANSWER_TIME = 10;
    /**
     * Pause after a big question's stem when it has no audio, before its first question starts.
     */
    private static final long STEM_PAUSE_MS = 2000;
    /**
     * Longest wait for the engine's report after recording stops; after that the answer is kept
     * with whatever result is held.
     */
    private static final long ENGINE_WAIT_MS = 5000;

    String workId;
    DownloadInfo downloadInfo;
    Module module;
    int position;
    /**
     * The answer being redone, passed unchanged to the result screen; null when the intent carries
     * none.
     */
    Answer redoAnswer;

    private TextView titleText;
    private TextView bigStemText;
    private TextView smallLabelText;
    private TextView smallStemText;
    private TextView optionsText;
    private ImageView imageView;
    private View problemPlayView;
    private View recordingView;
    private View timerLayout;
    private TextView timerText;
    private SeekBar timerBar;

    /**
     * Handler on the main thread that takes every step, countdown tick and the engine timeout, so
     * stopSteps can clear them all at once.
     */
    final Handler handler = new Handler();
    private AudioPlayer player;
    private IEvaluateEngine engine;

    ListenSpeakWork work;
    final List<ListenSpeakWork.Question> questions = new ArrayList<ListenSpeakWork.Question>();
    /** For each question, the index of its big question. */
    final List<Integer> bigIndexes = new ArrayList<Integer>();
    ListenspeakAnswerInfo[] answers;
    /** Names the answer folder of this attempt. */
    String uuid;
    /**
     * Current step of the exam; it stays START until the work is loaded.
     */
    ExamState state = ExamState.START;
    /**
     * Index into questions, bigIndexes and answers of the question being run.
     */
    int current;
    /**
     * elapsedRealtime at the exam's start, used to work out the work time in seconds.
     */
    private long startTime;

    /**
     * Step to run when the current clip ends or fails; only one is held, and a new clip replaces
     * it.
     */
    private Runnable afterClip;
    /**
     * Step to run when the countdown reaches zero; it is cleared before it runs, so it runs once.
     */
    private Runnable afterCountdown;
    private int countdownLeft;
    /**
     * Whether the engine has reported for the current answer, or is not used for it.
     */
    private boolean engineDone;
    /**
     * Set once recording stops while the engine's report is still awaited; the report then
     * finishes the answer.
     */
    private boolean waitingEngine;
    /**
     * The engine's result for the current answer; while it is null the answer gets no score.
     */
    private EvaluateResult engineResult;

    private final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            // Ticks once a second. For 3 seconds the display shows 00:03, then 00:02, 00:01 and
            // 00:00, and the step runs on the third tick.
            countdownLeft--;
            showCountdown();
            if (countdownLeft > 0) {
                handler.postDelayed(this, 1000);
            } else {
                hideCountdown();
                // Cleared before running, because the step may start a new countdown that sets
                // afterCountdown again.
                Runnable next = afterCountdown;
                afterCountdown = null;
                if (next != null) {
                    next.run();
                }
            }
        }
    };

    private final Runnable engineTimeout = new Runnable() {
        @Override
        public void run() {
            // The engine's report did not come in time, so the answer is kept with whatever result
            // is held.
            finishAnswer();
        }
    };

    @Override
    protected void preCreate() {
        // Read before the view is built; the module and position must be present, since init and
        // readWork index the resource list with them.
        Intent intent = getIntent();
        workId = intent.getStringExtra("INTENT_FLAG_WORK_ID");
        downloadInfo = (DownloadInfo) intent.getSerializableExtra("INTENT_FLAG_DOWNLOAD_INFO");
        module = (Module) intent.getSerializableExtra("INTENT_FLAG_OBJ");
        position = intent.getIntExtra("INTENT_FLAG_POSITION", 0);
        redoAnswer = (Answer) intent.getSerializableExtra("INTENT_FLAG_TYPE");
    }

    @Override
    protected int setView() {
        return LayoutIds.activity_listen_speak_work;
    }

    @Override
    protected void findViews() {
        titleText = (TextView) findViewById(ResourceIds.question_title);
        bigStemText = (TextView) findViewById(ResourceIds.big_question_stem);
        smallLabelText = (TextView) findViewById(ResourceIds.small_question_stem_tv);
        smallStemText = (TextView) findViewById(ResourceIds.small_question_stem);
        optionsText = (TextView) findViewById(ResourceIds.question_options);
        imageView = (ImageView) findViewById(ResourceIds.img_container);
        problemPlayView = findViewById(ResourceIds.problemPlay);
        recordingView = findViewById(ResourceIds.microRecording);
        timerLayout = findViewById(ResourceIds.ls_timer_layout);
        timerText = (TextView) findViewById(ResourceIds.tv_timer);
        timerBar = (SeekBar) findViewById(ResourceIds.seek_bar_timer);
    }

    @Override
    protected void initEvent() {
        findViewById(ResourceIds.tv_answer_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAnswerCard();
            }
        });
        setGoBackListener(new OnGoBackListener() {
            @Override
            public void goBack() {
                showExitDialog();
            }
        });
        // The timer bar only shows progress; disabling it keeps the user from dragging it.
        timerBar.setEnabled(false);
    }

    @Override
    protected void init() {
        ModuleContent content = module.getResourceList().get(position);
        setTitleText(content.getResourceName() == null ? "" : content.getResourceName());
        player = AudioPlayer.getInstance();
        engine = new YZSEngine(this);
        engine.setEvaluateListener(new EngineListener());
        // The shared ApiUrls.speechInitStatus marks the engine ready with 1. Any other value,
        // including an earlier failure (2), runs the offline init again on a worker thread, and
        // onInit records the outcome.
        if (ApiUrls.speechInitStatus != 1) {
            executeOtherThread(new Runnable() {
                @Override
                public void run() {
                    engine.initOfflineSDK();
                }
            }, Thread.MAX_PRIORITY);
        }
    }

    @Override
    protected void loadData() {
        // Reading and parsing the file run on a worker thread; the result returns to the UI thread
        // in onWorkLoaded.
        showMiddleProgressBar("");
        executeOtherThread(new Runnable() {
            @Override
            public void run() {
                final ListenSpeakWork loaded = readWork();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onWorkLoaded(loaded);
                    }
                });
            }
        }, Thread.MAX_PRIORITY);
    }

    /**
     * Reads the work's resource file. A work opened from the study records or the homework tab
     * lacks its reference answers: the full entry is then taken from the chapter's module list, and
     * the intent carries it on to the result screen.
     */
    ListenSpeakWork readWork() {
        EpaperManager manager = EpaperManager.getInstance();
        Gson gson = new Gson();
        try {
            ModuleContent content = module.getResourceList().get(position);
            // An empty reference answer file marks an entry without reference answers. Without
            // download info there is no chapter to look in, and the entry is used as it is.
            if (TextUtils.isEmpty(content.getRefAnswerFile()) && downloadInfo != null) {
                Main main = gson.fromJson(manager.readFileText(ResourcePaths.getChapterPath(
                        downloadInfo.getPackageId(), downloadInfo.getChapterId())), Main.class);
                List<Module> modules = main == null ? null : gson.<List<Module>>fromJson(
                        manager.readFileText(ResourcePaths.getResourcePath(main.getContentFile())),
                        new ModuleListTypeToken().getType());
                // A missing module list is walked as empty, leaving the content unchanged.
                for (Module item : modules == null ? new ArrayList<Module>() : modules) {
                    // indexOf uses ModuleContent's equals to find the same resource in the full
                    // list.
                    int index = item.getResourceList().indexOf(content);
                    // The module must have the same id and also contain the resource; the first
                    // such module wins.
                    if (item.getModuleInfo().getModuleId() == module.getModuleInfo().getModuleId() && index >= 0) {
                        content = item.getResourceList().get(index);
                        // Both the module in memory and the intent extra get the full entry, so
                        // anything that later reads the intent sees it.
                        module.getResourceList().set(position, content);
                        getIntent().putExtra("INTENT_FLAG_OBJ", module);
                        break;
                    }
                }
            }
            // With no resource file there is nothing to run; returning null makes onWorkLoaded
            // report that there are no resources.
            if (TextUtils.isEmpty(content.getResourceFile())) {
                return null;
            }
            return gson.fromJson(manager.readFileText(ResourcePaths.getResourcePath(content.getResourceFile())),
                    ListenSpeakWork.class);
        } catch (RuntimeException e) {
            // A runtime failure while reading or parsing also returns null and ends in the same
            // no-resources path.
            e.printStackTrace();
            return null;
        }
    }

    void onWorkLoaded(ListenSpeakWork loaded) {
        hideMiddleProgressBar();
        // The user may have left while the file was read; nothing is started then.
        if (isFinishing()) {
            return;
        }
        if (loaded != null && loaded.getBigQuestions() != null) {
            // Flattening example: big question 0 with 2 questions and big question 1 with 3 give
            // questions 0 to 4, with bigIndexes [0,0,1,1,1]. A big question with no question list
            // adds nothing.
            for (int b = 0; b < loaded.getBigQuestions().size(); b++) {
                List<ListenSpeakWork.Question> list = loaded.getBigQuestions().get(b).getQuestions();
                for (int q = 0; list != null && q < list.size(); q++) {
                    questions.add(list.get(q));
                    bigIndexes.add(b);
                }
            }
        }
        // No questions at all closes the screen, whether from a missing file, a parse failure or
        // empty lists.
        if (questions.isEmpty()) {
            showToastError(StringIds.no_resources);
            finish();
            return;
        }
        work = loaded;
        answers = new ListenspeakAnswerInfo[questions.size()];
        // Each attempt gets a new folder for its recordings, named by this uuid, so recordings
        // from earlier attempts are not overwritten.
        uuid = UUID.randomUUID().toString();
        new File(ResourcePaths.getAnswerFolderPath(uuid)).mkdirs();
        if (!TextUtils.isEmpty(work.getTitle())) {
            titleText.setText(work.getTitle());
        }
        // The work time counts from here, so it includes the prompts.
        startTime = SystemClock.elapsedRealtime();
        state = ExamState.START;
        playPrompt(ExamStep.startExam, new Runnable() {
            @Override
            public void run() {
                showBigQuestion(0);
            }
        });
    }

    void showBigQuestion(int bigIndex) {
        state = ExamState.BIG_QUESTION_STEM;
        // bigIndexes lists the questions in order, so indexOf finds the first question that
        // belongs to this big question.
        final int first = bigIndexes.indexOf(bigIndex);
        ListenSpeakWork.BigQuestion big = work.getBigQuestions().get(bigIndex);
        bindBigQuestion(big);
        smallLabelText.setText("");
        smallStemText.setText("");
        optionsText.setText("");
        imageView.setVisibility(View.GONE);
        Runnable next = new Runnable() {
            @Override
            public void run() {
                showQuestion(first);
            }
        };
        // Without stem audio the stem stays on screen for STEM_PAUSE_MS before the first question.
        if (TextUtils.isEmpty(big.getAudio())) {
            handler.postDelayed(next, STEM_PAUSE_MS);
        } else {
            playFile(big.getAudio(), next);
        }
    }

    private void bindBigQuestion(ListenSpeakWork.BigQuestion big) {
        // Falls back to the work's title when the big question has none.
        titleText.setText(TextUtils.isEmpty(big.getTitle()) ? work.getTitle() : big.getTitle());
        bigStemText.setText(big.getStem() == null ? "" : big.getStem());
    }

    void showQuestion(int index) {
        current = index;
        state = ExamState.SMALL_QUESTION_STEM;
        final ListenSpeakWork.Question question = questions.get(index);
        bindBigQuestion(work.getBigQuestions().get(bigIndexes.get(index)));
        // The label is 1-based: question index 2 of 5 is shown with 3 and 5.
        smallLabelText.setText(getString(StringIds.ls_question_label, index + 1, questions.size()));
        smallStemText.setText(question.getStem() == null ? "" : question.getStem());
        // Options are shown one per line.
        optionsText.setText(question.getOptions() == null ? "" : TextUtils.join("\n", question.getOptions()));
        if (TextUtils.isEmpty(question.getImage())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeFile(ResourcePaths.getResourcePath(question.getImage())));
            imageView.setVisibility(View.VISIBLE);
        }
        // Questions without audio skip the prompts and go straight to the ready time.
        if (TextUtils.isEmpty(question.getAudio())) {
            getReady();
            return;
        }
        // Clip chain: the start prompt, then the question audio with its playing indicator, then
        // the end prompt, then the ready countdown. Each link is the Runnable that runs when the
        // previous clip stops.
        playPrompt(ExamStep.startAudio, new Runnable() {
            @Override
            public void run() {
                problemPlayView.setVisibility(View.VISIBLE);
                playFile(question.getAudio(), new Runnable() {
                    @Override
                    public void run() {
                        problemPlayView.setVisibility(View.GONE);
                        playPrompt(ExamStep.endAudio, new Runnable() {
                            @Override
                            public void run() {
                                getReady();
                            }
                        });
                    }
                });
            }
        });
    }

    void getReady() {
        state = ExamState.READY_SMALL_QUESTION;
        // A ready time of 0 or less runs the next step at once, as countdown shows.
        countdown(questions.get(current).getReadyTime(), new Runnable() {
            @Override
            public void run() {
                // The state is ANSWER from the start-answer prompt on, and finishAnswer accepts
                // answers only from here.
                state = ExamState.ANSWER;
                playPrompt(ExamStep.startAnswer, new Runnable() {
                    @Override
                    public void run() {
                        startRecording();
                    }
                });
            }
        });
    }

    void startRecording() {
        ListenSpeakWork.Question question = questions.get(current);
        // Reset so each question starts with no report and no result.
        engineDone = false;
        waitingEngine = false;
        engineResult = null;
        recordingView.setVisibility(View.VISIBLE);
        // With the engine not ready the answer is timed but not recorded. engineDone is set, so
        // the end of the countdown finishes the answer at once.
        if (ApiUrls.speechInitStatus == 1) {
            engine.setRecordPath(recordPath(current));
            engine.setText(question.getRefAnswer());
            engine.start();
        } else {
            engineDone = true;
            showToastAlert(StringIds.speech_engine_not_ready);
        }
        // An answer time of zero or less falls back to 10 seconds.
        int seconds = question.getAnswerTime() > 0 ? question.getAnswerTime() : DEFAULT_ANSWER_TIME;
        countdown(seconds, new Runnable() {
            @Override
            public void run() {
                stopRecording();
            }
        });
    }

    void stopRecording() {
        recordingView.setVisibility(View.GONE);
        // The report may already be in, or the engine is unused. Otherwise the engine is stopped
        // and the answer waits for onStop or onError, at most ENGINE_WAIT_MS.
        if (engineDone) {
            finishAnswer();
        } else {
            waitingEngine = true;
            engine.stop();
            handler.postDelayed(engineTimeout, ENGINE_WAIT_MS);
        }
    }

    /**
     * Keeps the answer to the current question, scored out of its full mark, and goes on.
     */
    void finishAnswer() {
        // Guards against a second finish: the engine's report and the timeout can both arrive, and
        // only the first, while the state is still ANSWER, records the answer.
        if (state != ExamState.ANSWER) {
            return;
        }
        handler.removeCallbacks(engineTimeout);
        waitingEngine = false;
        state = ExamState.LOOK_SMALL_QUESTION;
        ListenSpeakWork.Question question = questions.get(current);
        ListenspeakAnswerInfo info = new ListenspeakAnswerInfo();
        // A question without an id gets its 1-based number; the third question gives "3".
        info.setQuestionId(TextUtils.isEmpty(question.getId()) ? String.valueOf(current + 1) : question.getId());
        File record = new File(recordPath(current));
        // Only the file name is kept, and only if something was recorded; a missing or empty file
        // has length 0 and gives no audio.
        info.setAudioUrl(record.length() > 0 ? record.getName() : null);
        info.setFullScore(question.getScore());
        if (engineResult != null) {
            info.setSample(engineResult.getSample());
            // The engine score is scaled by the full mark and rounded to one decimal. A full mark
            // of 5 and an engine score of 87 give round(43.5)=44, so 4.4. An engine score of 100
            // gives the full mark.
            info.setScore(Math.round(question.getScore() * engineResult.getScore() / 10f) / 10f);
        }
        // Redoing a question from the answer card overwrites its earlier answer.
        answers[current] = info;
        if (answerListener != null) {
            answerListener.onAnswersChanged(answeredFlags());
        }
        goOn();
    }

    private void goOn() {
        int next = current + 1;
        // The exam ends after the last question; when the big question changes, its stem is shown
        // first.
        if (next >= questions.size()) {
            endExam();
        } else if (!bigIndexes.get(next).equals(bigIndexes.get(current))) {
            showBigQuestion(bigIndexes.get(next));
        } else {
            showQuestion(next);
        }
    }

    void endExam() {
        state = ExamState.END_AUDIO;
        playPrompt(ExamStep.endExam, new Runnable() {
            @Override
            public void run() {
                openResult();
            }
        });
    }

    /**
     * Hands the answers to the result screen: one WorkAnswers per big question, with the answers
     * given to its questions and their summed score.
     */
    void openResult() {
        // Pending steps are stopped, since the answer card can also lead here while a step is
        // running.
        stopSteps();
        state = ExamState.END;
        if (answerListener != null) {
            // Closes the answer card if it is still open; answerListener is set only while that
            // card is shown.
            finishActivity(REQUEST_SELECT_QUESTION);
        }
        // Whole seconds since the start: 125.9 s gives 125.
        int workTime = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        ArrayList<WorkAnswers<ListenspeakAnswerInfo>> workAnswers = new ArrayList<WorkAnswers<ListenspeakAnswerInfo>>();
        for (int b = 0; b < work.getBigQuestions().size(); b++) {
            List<ListenspeakAnswerInfo> given = new ArrayList<ListenspeakAnswerInfo>();
            float score = 0;
            for (int i = 0; i < answers.length; i++) {
                // Unanswered questions are left out and add nothing; a big question with no
                // answers still gets an entry with score 0.
                if (bigIndexes.get(i) == b && answers[i] != null) {
                    given.add(answers[i]);
                    score += answers[i].getScore();
                }
            }
            WorkAnswers<ListenspeakAnswerInfo> part = new WorkAnswers<ListenspeakAnswerInfo>();
            part.setAnswers(given);
            part.setScore(score);
            workAnswers.add(part);
        }
        // The uuid tells the result screen which folder holds this attempt's recordings.
        ActivityNavigator.openListenSpeakResult(StringIds.go_back, this, workId, uuid, workTime, workAnswers,
                redoAnswer, true, REQUEST_RESULT);
    }

    ArrayList<Boolean> answeredFlags() {
        ArrayList<Boolean> flags = new ArrayList<Boolean>();
        for (ListenspeakAnswerInfo info : answers) {
            flags.add(info != null);
        }
        return flags;
    }

    void openAnswerCard() {
        // Not offered before the work is loaded or after the exam has ended.
        if (answers != null && state != ExamState.END) {
            ActivityNavigator.openSelectQuestion(StringIds.go_back, this, answeredFlags(), REQUEST_SELECT_QUESTION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_RESULT) {
            // The result screen's outcome becomes this screen's result, and the exam closes
            // whatever that outcome was.
            setResult(resultCode);
            finish();
        } else if (requestCode == REQUEST_SELECT_QUESTION && resultCode == Activity.RESULT_OK
                && state != ExamState.END) {
            // A missing or out-of-range pick hands the work in at once; a valid index restarts
            // from that question.
            int picked = data == null ? -1 : data.getIntExtra("INTENT_FLAG_POSITION", -1);
            // The current step is stopped before jumping, so no old callback runs on top of the
            // new question.
            stopSteps();
            if (picked >= 0 && picked < questions.size()) {
                showQuestion(picked);
            } else {
                openResult();
            }
        }
    }

    void showExitDialog() {
        CWDialog dialog = new CWDialog(this);
        dialog.setMessage(StringIds.confirm_exit_work);
        dialog.setNegativeButton(android.R.string.cancel, null).setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Pending steps stop before finishing, so no clip or countdown step runs
                        // after the user leaves.
                        stopSteps();
                        finish();
                    }
                }).show();
    }

    private String recordPath(int index) {
        // One file per question, 1-based: the first question records to answer_1.pcm in this
        // attempt's folder.
        return ResourcePaths.getAnswerFolderPath(uuid) + File.separator + "answer_" + (index + 1) + ".pcm";
    }

    private void playPrompt(int rawId, Runnable next) {
        // The next step is stored before play starts, so a stop reported early still finds it.
        afterClip = next;
        player.setOnPlayListener(this);
        // The "prompt" tag is not checked by the callbacks; any stop or error runs afterClip.
        player.play(rawId, this, "prompt");
    }

    private void playFile(String relativePath, Runnable next) {
        afterClip = next;
        player.setOnPlayListener(this);
        player.play(ResourcePaths.getFileUrl(relativePath));
    }

    private void countdown(int seconds, Runnable next) {
        // Zero or negative seconds skip the countdown and run the step at once, with no timer
        // shown.
        if (seconds <= 0) {
            next.run();
            return;
        }
        afterCountdown = next;
        countdownLeft = seconds;
        timerBar.setMax(seconds);
        timerLayout.setVisibility(View.VISIBLE);
        timerBar.setVisibility(View.VISIBLE);
        showCountdown();
        handler.postDelayed(countdownTick, 1000);
    }

    private void showCountdown() {
        // Shown as minutes and seconds: 75 s gives 01:15.
        timerText.setText(String.format("%02d:%02d", countdownLeft / 60, countdownLeft % 60));
        // The bar fills as time runs: with 10 s set and 4 left it shows 6 of 10.
        timerBar.setProgress(timerBar.getMax() - countdownLeft);
    }

    private void hideCountdown() {
        timerLayout.setVisibility(View.GONE);
        timerBar.setVisibility(View.GONE);
    }

    /** Stops what plays, records or counts down, without going on. */
    void stopSteps() {
        // Removes the countdown ticks, the engine timeout, the stem pauses and the clip steps
        // posted to the handler.
        handler.removeCallbacksAndMessages(null);
        afterClip = null;
        afterCountdown = null;
        if (player != null) {
            player.stop();
        }
        // The engine is cancelled only while it may still be recording or evaluating in the answer
        // step.
        if (engine != null && state == ExamState.ANSWER && !engineDone) {
            engine.cancel();
        }
        // Marking the engine done with waitingEngine false means a late onStop or onError does not
        // finish an answer.
        engineDone = true;
        waitingEngine = false;
        problemPlayView.setVisibility(View.GONE);
        recordingView.setVisibility(View.GONE);
        hideCountdown();
    }

    @Override
    protected void onDestroy() {
        // Steps stop before the engine is released, so no callback uses it afterwards.
        stopSteps();
        if (engine != null) {
            engine.release();
        }
        super.onDestroy();
    }

    private void clipEnded() {
        // Posted rather than run directly, so the step runs on the handler's thread and stopSteps
        // can still remove it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Runnable next = afterClip;
                afterClip = null;
                // No step runs once the screen has begun to finish.
                if (next != null && !isFinishing()) {
                    next.run();
                }
            }
        });
    }

    @Override
    public void onPlayStart(Object tag) {
    }

    @Override
    public void onReadPlayer(long timeLength, Object tag) {
    }

    @Override
    public void onPlaying(long currPosition, long fileLength) {
    }

    @Override
    public void onBuffer(Object tag, long currPosition, long fileLength) {
    }

    @Override
    public void onError(int code, Object tag) {
        // A failed clip counts as ended, so the exam goes on instead of stalling.
        clipEnded();
    }

    @Override
    public void stop(Object tag) {
        clipEnded();
    }

    /**
     * The speech engine's reports, which come on its own thread.
     */
    private class EngineListener implements OnEvaluateListener {
        @Override
        public void onInit(int resultCode) {
            // Init code 0 is stored as ready (1); anything else is stored as 2, which makes the
            // next init call try again.
            ApiUrls.speechInitStatus = resultCode == 0 ? 1 : 2;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onVolume(int volume) {
        }

        @Override
        public void onStop(int resultCode, final EvaluateResult result) {
            // Moved to the UI thread, where all the exam fields are read and written.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    engineResult = result;
                    engineDone = true;
                    // Before recording stops only the result is kept, and stopRecording then
                    // finishes the answer at once.
                    if (waitingEngine) {
                        finishAnswer();
                    }
                }
            });
        }

        @Override
        public void onError(int errorCode) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An error counts as a report with no result, so the answer is kept without a
                    // score.
                    engineDone = true;
                    if (waitingEngine) {
                        finishAnswer();
                    }
                }
            });
        }

        @Override
        public void onError(a_2 session, k error, d_2 errorType) {
        }
    }
}
