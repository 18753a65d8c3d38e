/*
 * Word reading runs as a loop between a worker and the main handler. The worker methods
 * (prepareWord, recordWord, updateScore, saveWord) post tasks to the handler and then sleep on the
 * word list until a player or engine callback calls advance. Both sides share operateStatus and
 * paused: 5 ends every wait, and paused holds the worker in waitWhilePaused until resume. Scores
 * go into answers, one AnswerRecorder per word that keeps the best score, and stored answers go
 * into recordList by word index. notifyCompleted copies the recordings into the answer folder and
 * reports the average.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.evaluate.bean.AnswerRecorder;
import com.caldario.epaper.modules.evaluate.bean.RepeatAnswerInfo;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.epaper.modules.me.bean.RequirementContent;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.widget.evaluate.UnitSpeechView;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.audio.play.OnPlayListener;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;
import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Word reading: plays each word (mode 1; in mode 2 the word is only shown), records the user
 * reading it, has the engine score it, colours its grades and keeps the best score of each word.
 * An EvaluateThread runs the words; it and the screen meet on the word list (words.wait /
 * notifyAll).
 */
public class SpeechController extends AbstractSpeechController {
    private static final String TAG = "SpeechControler";

    final UnitSpeechView view;
    /**
     * May be null; every use in this class checks it first.
     */
    EvaluateCallback callback;
    final OnPlayListener playListener;
    /** The WordDetails read, and the lock of the worker. */
    List<WordDetail> words = new ArrayList<WordDetail>();
    /**
     * One AnswerRecorder per word, by index, kept as the same list as answerRecorders.
     * Copy-on-write, so iterating it from another thread never throws
     * ConcurrentModificationException.
     */
    CopyOnWriteArrayList<AnswerRecorder> answers = new CopyOnWriteArrayList<AnswerRecorder>();

    /** The answers of the words read, one per word (restored from an earlier session). */
    public CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>> recordList;
    /** The records of the words read in an earlier session. */
    public CopyOnWriteArrayList<AnswerRecorder> workRecords;
    /** How many words are done: the current word's position. */
    public int progress;
    /** The work's id: the name of its record folder and answer package. */
    public String uuid;

    /**
     * The word being read. setup sets it to the restored progress clamped to the word count, e.g.
     * progress 12 with 10 words gives 10.
     */
    int index;
    int lastIndex;
    int remaining;
    /**
     * Raised by recordWord and by each restart; restartRecord gives up once it reaches 3.
     */
    int attempts;
    /**
     * Only ever 1 or 2, because setMode maps every other value to 1.
     */
    int mode = 1;
    long startTime;
    /** How long a recording may take: the word's length and two seconds. */
    long delayMillis = 3000;
    int readPosition;
    int readTarget;
    boolean paused;
    boolean replaying;
    boolean failed;
    boolean prompted;
    boolean retryable = true;
    /** Assess: a feedback sound follows each score. */
    boolean assess = true;
    /** Play back: after each score the word and the user's recording play again. */
    boolean playBack;
    /** The word is shown, not played, so it keeps its look. */
    boolean locked;
    /** A playing word is shown in one colour, without its grades. */
    boolean highlight = true;

    /**
     * waiting is true while the worker sleeps in prepareWord or recordWord, and evaluated turns
     * true when applyScore runs. resume combines the two to tell whether a word was left without a
     * score.
     */
    private boolean waiting;
    private boolean evaluated;
    private boolean completed;
    /**
     * 0 by default, so the start prompt is posted without delay.
     */
    private int recordDelay;
    private String versionId;
    /**
     * Null until setResultList runs; every use checks it first.
     */
    private WordResultAdapter adapter;
    private EvaluateThread thread;

    public SpeechController(UnitSpeechView view) {
        super(view.getContext());
        this.view = view;
        this.playListener = new SpeechPlayListener(this);
        initEngine();
    }

    /** 2: the user reads each word alone; any other mode (1) plays each word, then it is read. */
    public void setMode(int mode) {
        // Example: setMode(0) or setMode(3) gives 1.
        this.mode = mode == 2 ? 2 : 1;
    }

    public void setPlayBackAudio(boolean playBack) {
        this.playBack = playBack;
    }

    public void setAssess(boolean assess) {
        this.assess = assess;
    }

    /** The pause between two words. */
    public void setStepDelay(int millis) {
        this.pauseMillis = millis;
    }

    /** The pause between a word's audio and the start of its recording. */
    public void setRecordDelay(int millis) {
        this.recordDelay = millis;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /** A teacher's requirement sets the reading mode: speaking type 0 plays the words, 1 not. */
    public void setRequirement(RequirementContent requirement) {
        // Speaking type 0 gives mode 1 and type 1 gives mode 2. Higher types fall to 1 through
        // setMode, and a null requirement or a negative type leaves the mode unchanged.
        if (requirement != null && requirement.getSpeekingtype() >= 0) {
            setMode(requirement.getSpeekingtype() + 1);
        }
    }

    public void setEvaluateCallback(EvaluateCallback callback) {
        this.callback = callback;
    }

    public void setResultList(ListView list) {
        this.adapter = new WordResultAdapter(this);
        list.setAdapter(adapter);
    }

    /**
     * The words to read, the screen's play button and score view; with savedKey, the work of
     * an earlier session goes on from its restored records.
     */
    public void setup(List<WordDetail> words, ImageView stateImg, TextView scoreView, String savedKey, long userId) {
        this.words = words;
        // Restoring needs both a key and a restored recordList. With a key but no recordList, the
        // work starts afresh but keeps the key as its uuid, so the same record folder is reused.
        if (savedKey != null && recordList != null) {
            answers = workRecords != null ? workRecords : new CopyOnWriteArrayList<AnswerRecorder>();
            index = Math.min(progress, words.size());
        } else {
            answers = new CopyOnWriteArrayList<AnswerRecorder>();
            recordList = new CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>>();
            index = 0;
        }
        // answerRecorders must point at the same list as answers; reset keeps them together in the
        // same way.
        answerRecorders = answers;
        progress = index;
        uuid = savedKey != null ? savedKey : UUID.randomUUID().toString();
        // mkdirs returns false when the folder already exists; the result is ignored.
        new File(ResourcePaths.getRecordPath(uuid)).mkdirs();
        view.loadSentences(words, stateImg, scoreView, 100, index);
    }

    /** Starts reading at the current word, unless the words are being read. */
    public void start() {
        // A live worker means reading is already on, so a second call never starts a second
        // thread.
        if (thread != null && thread.isAlive()) {
            return;
        }
        completed = false;
        paused = false;
        // Example: 10 words with index 4 gives remaining 6.
        remaining = words.size() - index;
        if (callback != null) {
            // Keeps the work's id and records, so it can go on after the screen closes.
            callback.onRepeatResultsReady(recordList, answers, uuid);
        }
        // A new thread for each start, since a finished Thread cannot be started again.
        thread = new EvaluateThread(this);
        thread.start();
    }

    /** Stops the audio and holds the reading; resume goes on with the same word. */
    public void pause() {
        paused = true;
        operateStatus = -1;
        // Dropping every pending handler task keeps prompts, record starts and score tasks posted
        // before the pause from running after it.
        handler.removeCallbacksAndMessages(null);
        AudioPlayer.getInstance().stop();
        if (recording) {
            engine.cancel();
            recording = false;
        }
        view.resetRecordState();
    }

    /** Goes on after pause; a word left half done is read again. */
    public void resume() {
        if (thread == null || !thread.isAlive()) {
            start();
            return;
        }
        // Under the word lock, operateStatus goes back to 1 before notifyAll, so the woken worker
        // sees the running state. replaying is set only when the worker was waiting on a word that
        // has no score yet.
        synchronized (words) {
            if (waiting && !evaluated) {
                replaying = true;
            }
            paused = false;
            operateStatus = 1;
            words.notifyAll();
        }
    }

    /** A new round: every word again from the first, with new records. */
    public void reset() {
        // stopSpeech sets status 5 and wakes the worker, and join waits at most 3 s for it to end.
        // start() below starts a new worker only if the old one has ended.
        stopSpeech();
        if (thread != null) {
            try {
                thread.join(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        answers = new CopyOnWriteArrayList<AnswerRecorder>();
        answerRecorders = answers;
        recordList = new CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>>();
        workRecords = null;
        index = 0;
        progress = 0;
        prompted = false;
        replaying = false;
        failed = false;
        retryable = true;
        new File(ResourcePaths.getRecordPath(uuid)).mkdirs();
        view.resetGrades();
        view.scrollToPage(0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        start();
    }

    /** Whether the result of a finished round may be reported again. */
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /** Ends the reading: the worker stops, and audio and recording with it. */
    public void stopSpeech() {
        // Status 5 lets waitWhilePaused leave its loop, and prepareWord and recordWord return
        // early on it.
        operateStatus = 5;
        paused = false;
        handler.removeCallbacksAndMessages(null);
        AudioPlayer.getInstance().stop();
        if (engine != null) {
            engine.cancel();
        }
        recording = false;
        // notifyAll must hold the monitor of words, or it throws IllegalMonitorStateException.
        synchronized (words) {
            words.notifyAll();
        }
    }

    public void releaseEngine() {
        if (engine != null) {
            engine.release();
        }
    }

    /** Worker: waits while the reading is paused. */
    void waitWhilePaused() {
        synchronized (words) {
            // A loop rather than a single check: a wake-up from advance while still paused goes
            // back to waiting. Only resume (paused false) or stopSpeech (status 5) lets the worker
            // out.
            while (paused && operateStatus != 5) {
                waitWords();
            }
        }
    }

    private void waitWords() {
        // Entering the monitor again while waitWhilePaused holds it is allowed, and wait releases
        // it fully while asleep. An interrupt is logged and acts like a wake-up.
        synchronized (words) {
            try {
                words.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /** Wakes the worker. */
    void advance() {
        synchronized (words) {
            words.notifyAll();
        }
    }

    /**
     * The audio-missing dialog's buttons ask to go on with the next word: this word is passed
     * over.
     */
    @Override
    public void notifyPlay() {
        // failed marks the word as passed over. The request flag is cleared, so the next
        // notifyPlay is an ordinary wake.
        if (continueRequested) {
            continueRequested = false;
            failed = true;
        }
        advance();
    }

    /** Worker: plays word i (or, without autoPlay, only loads it) and waits for its end. */
    void prepareWord(int i, boolean autoPlay) {
        waitWhilePaused();
        // An index past the end returns without waiting, so the caller needs no bounds check.
        if (operateStatus == 5 || i >= words.size()) {
            return;
        }
        evaluated = false;
        readTarget = i;
        locked = !autoPlay;
        waiting = true;
        // notifyAll leaves no trace for a later wait, so the wake from the player must arrive
        // while the worker is inside waitWords.
        handler.post(new WordAudioPlayTask(this, words.get(i), autoPlay));
        waitWords();
        waiting = false;
    }

    /** Worker: records word i after the start prompt and waits until its score is taken. */
    void recordWord(int i) {
        waitWhilePaused();
        if (operateStatus == 5) {
            return;
        }
        // This counts the first start; restartRecord adds the retries.
        attempts++;
        waiting = true;
        handler.postDelayed(new StartRecordPromptTask(this), recordDelay);
        waitWords();
        waiting = false;
    }

    /** The start prompt has played: recording begins. */
    void finishAside() {
        if (operateStatus == 5 || paused) {
            return;
        }
        handler.post(new WordStartRecordTask(this));
    }

    /** The recording did not start: tried again, at most three times a word. */
    void restartRecord() {
        if (operateStatus == 5 || paused) {
            return;
        }
        // Example: recordWord sets attempts to 1, two restarts bring it to 3, and the next failure
        // calls onStop(-2, null), which shows the no-score dialog because the result is null.
        if (attempts < 3) {
            attempts++;
            handler.post(new WordStartRecordTask(this));
        } else {
            onStop(-2, null);
        }
    }

    File recordFile(WordDetail word) {
        return new File(ResourcePaths.getRecordPath(uuid), recordName(word));
    }

    private String recordName(WordDetail word) {
        // A word with an id gives word_<wId>.pcm. Without an id, indexOf compares by wId, so it
        // returns the position of the first word that has no id.
        return "word_" + (word.getwId() != null ? word.getwId() : String.valueOf(words.indexOf(word))) + ".pcm";
    }

    /** Worker: reports the score of the current word and where the reading is. */
    void updateScore(int score) {
        // progress points at the word just scored; saveWord later moves it one past.
        progress = index;
        handler.post(new ScoreUpdateTask(this, score));
    }

    /** Keeps the word's best score, with its recording and graded words; may sound a verdict. */
    void applyScore(int score, boolean feedback) {
        evaluated = true;
        // A score is stored only for a word that has an AnswerRecorder at its index; otherwise
        // only the feedback may play.
        if (index < answers.size() && index < words.size()) {
            AnswerRecorder record = answers.get(index);
            // Ties take the newer recording. Example: with 80 stored, a new 80 replaces the sound
            // and graded words, while a new 70 changes nothing.
            if (record.getScore() <= score) {
                record.setScore(score);
                record.setSoundUrl(recordFile(words.get(index)).getAbsolutePath());
                record.setGradeWord(lastResult == null ? null : lastResult.getWords());
            }
        }
        if (feedback) {
            playScoreFeedback(score);
        }
    }

    /**
     * Plays back the word after its score: its audio first (play status 3), then the user's
     * recording (4).
     */
    void playWord(int i) {
        if (i >= words.size()) {
            advance();
            return;
        }
        WordDetail word = words.get(i);
        // Runs twice per word: from status 5 the word's audio plays as status 3, and from any
        // other status the user's recording plays as 4.
        if (playStatus == 5) {
            playStatus = 3;
            // run() is called directly on the current thread instead of being posted.
            new WordAudioPlayTask(this, word, true).run();
        } else {
            playStatus = 4;
            view.setPlayingRecord(true);
            AudioPlayer.getInstance().setOnPlayListener(playListener)
                    .play(recordFile(word).getAbsolutePath(), context, "pcm");
        }
    }

    /** Worker: stores the answer of word i and keeps the work's records. */
    void saveWord(int i) {
        if (i >= words.size()) {
            return;
        }
        WordDetail word = words.get(i);
        // A word without a recorder scores 0 and gets no use time.
        AnswerRecorder record = i < answers.size() ? answers.get(i) : null;
        int score = record == null ? 0 : record.getScore();
        if (record != null) {
            record.setUsetime(System.currentTimeMillis() - startTime);
        }
        RepeatAnswerInfo info = new RepeatAnswerInfo();
        info.setVersionId(word.getwId());
        info.setText(word.getWords());
        info.setAudioUrl(recordName(word));
        info.setScore(score);
        List<RepeatAnswerInfo> infos = new ArrayList<RepeatAnswerInfo>();
        infos.add(info);
        WorkAnswers<RepeatAnswerInfo> answer = new WorkAnswers<RepeatAnswerInfo>();
        answer.setAnswers(infos);
        answer.setScore(score);
        // Pads recordList with empty answers so the slot exists. Example: size 2 and i 5 adds
        // three empty entries, then add puts the answer at index 5.
        while (recordList.size() < i) {
            recordList.add(new WorkAnswers<RepeatAnswerInfo>());
        }
        if (i < recordList.size()) {
            recordList.set(i, answer);
        } else {
            recordList.add(answer);
        }
        // i + 1 is the progress that setup clamps into index when a saved session goes on.
        progress = i + 1;
        if (callback != null) {
            callback.onRepeatResultsReady(recordList, answers, uuid);
        }
    }

    /**
     * Every word is read: the recordings go into the answer package and the screen gets the
     * answer and the average score.
     */
    void notifyCompleted(boolean finished) {
        // Guards against a second report; start and setCompleted(false) clear the guard.
        if (completed) {
            return;
        }
        completed = true;
        progress = words.size();
        view.resetRecordState();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        String answerDir = ResourcePaths.getAnswerFolderPath(uuid);
        new File(answerDir).mkdirs();
        // Only recordings that exist are copied. A failed copy is logged and the rest are still
        // copied.
        for (WordDetail word : words) {
            File file = recordFile(word);
            if (file.exists()) {
                try {
                    FileUtils.copyFile(file.getAbsolutePath(), answerDir + File.separator + file.getName());
                } catch (IOException e) {
                    CWLog.e(TAG, "copy record: " + e);
                }
            }
        }
        // The Answer carries only the versionId here.
        Answer answer = new Answer();
        answer.setVersionId(versionId);
        if (callback != null) {
            callback.onAnswerSubmitted(finished, answer, recordList, uuid, averageScore());
        }
    }

    @Override
    public void onVolume(int volume) {
        view.setRms(volume);
    }

    /** The recording ended: its result, or the no-score dialog when there is none. */
    @Override
    public void onStop(int code, EvaluateResult result) {
        // The view reset, callback reset and result handling are posted in that order and run on
        // the handler in that order.
        recording = false;
        lastResult = result;
        handler.post(new WordRecordStateResetTask(this));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onReset();
                }
            }
        });
        // A null result, as from restartRecord's onStop(-2, null), shows the no-score dialog
        // instead of a score.
        handler.post(result != null ? new EvaluateResultTask(this, code, result) : new WordNoScoreDialogTask(this));
    }
}
