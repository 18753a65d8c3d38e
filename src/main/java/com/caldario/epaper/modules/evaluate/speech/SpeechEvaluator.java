/*
 * Runs a sentence listen-and-repeat exercise on top of AbstractSpeechController. setup builds or
 * restores the Sentence list and the per-sentence answer lists; resume or start then launches a
 * ListenRepeatThread, which calls back into playSentence, recordSentence, notifyProgress and
 * showComplete or showResult as it walks the sentences. Those worker calls mostly set shared
 * fields such as index, stage and sentence and post tasks to the handler. pause, reset, restart
 * and stop change operateStatus and skipPending and call notifyPlay so the worker moves on;
 * holdStep uses stage to decide whether the interrupted sentence is taken again. Scores arrive
 * through onStop, applyScore folds them into answerRecorders and repeatAnswers, and complete pads
 * both lists to the sentence count before handing them to the callback.
 */
package com.caldario.epaper.modules.evaluate.speech;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.evaluate.bean.AnswerRecorder;
import com.caldario.epaper.modules.evaluate.bean.RepeatAnswerInfo;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.SentencesDetail;
import com.caldario.epaper.modules.me.bean.RequirementContent;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.widget.evaluate.SentenceSpeechView;
import com.caldario.libs.audio.play.AudioPlayer;
import com.caldario.libs.audio.play.OnPlayListener;
import com.caldario.libs.oralevaluate.bean.EvaluateResult;
import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sentence listen-and-repeat: plays each sentence (mode 1; in mode 2 it is only shown), records
 * the user repeating it and has the engine score it. With the full text on (mode + 2), the
 * sentences are only listened to. A ListenRepeatThread runs the sentences and waits between the
 * steps (waitForPlay); the player and the engine wake it (advance).
 */
public class SpeechEvaluator extends AbstractSpeechController {
    /**
     * The same tag string that WordStartRecordTask logs under, so both show under one log filter.
     */
    private static final String TAG = "SpeechControler";

    final SentenceSpeechView view;
    EvaluateCallback callback;
    /**
     * One SentencePlayListener is shared by every replay of a user's recording, so the player
     * always reports back to this evaluator.
     */
    final OnPlayListener playListener;

    /** The sentences, with their grades (restored from an earlier session). */
    public ArrayList<Sentence> sentences = new ArrayList<Sentence>();
    /** The sentences restored from an earlier session: empty when the work starts afresh. */
    public final List<Sentence> records = new AbstractList<Sentence>() {
        // records holds no list of its own: it reads the current sentences field on every call, so
        // it follows whatever list setup or a restore puts there.
        @Override
        public Sentence get(int i) {
            return sentences.get(i);
        }

        @Override
        public int size() {
            // A null sentences gives size 0 here, but get would throw in that case.
            return sentences == null ? 0 : sentences.size();
        }
    };
    /** The answers of an earlier session. */
    public CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>> recordList;
    /** The records of an earlier session. */
    public CopyOnWriteArrayList<AnswerRecorder> workRecords;
    /** The sentence whose audio played last. */
    public int lastIndex;
    /** Where the work is: sentences done, or the sentence listened to. */
    public int progress;
    /** The work's id: the name of its record folder and answer package. */
    public String workUuid;

    Sentence currentSentence;
    /** The sentence played or recorded now. */
    Sentence sentence;
    /**
     * mode equals repeatMode while sentences are repeated, and repeatMode + 2 while the full text
     * is only listened to. For example, repeatMode 2 gives listening mode 4. playSentence and
     * notifyProgress both compare the two fields.
     */
    int mode = 1;
    /**
     * Always 1 or 2, because it is set only through setPlayMode; start and setFullText(false)
     * return mode to this value.
     */
    int repeatMode = 1;
    /**
     * Set by playSentence and recordSentence to the sentence in hand, while records and answers
     * are filed under the parent's currentIndex.
     */
    int index;
    /**
     * applyScore subtracts this from the current time to get the record's use time.
     */
    long startTime;
    /** How long a recording may take: the sentence's length and two seconds. */
    long delayMillis = 5000;
    /**
     * pause copies this into lastIndex, so after a pause lastIndex names this position rather than
     * the sentence played last.
     */
    int readPosition;
    int readTarget;
    /**
     * Set by reset and cleared only when a worker starts.
     */
    boolean resetRequested;
    boolean forceShow;
    /**
     * True from pause or setPlaying(false) until setPlaying(true) or startWorker; resume uses it
     * to tell a held worker from a running one.
     */
    boolean paused;
    /** Play back: after each score the sentence and the user's recording play again. */
    boolean playBack;
    /**
     * While this is true, advance, or a hold during stage 2, sets skipPending so the same sentence
     * is taken again; both of them clear it.
     */
    boolean replaying;
    /**
     * Cleared when a worker starts and again each time a sentence is done.
     */
    boolean prompted;
    boolean retryable = true;
    /** Assess: a feedback sound follows each score. */
    boolean assess = true;
    /**
     * reset turns a pending skipRequested into skipPending and clears this flag.
     */
    boolean skipRequested;

    /** 1 while a sentence plays, 2 while it is recorded and scored. */
    private int stage;
    /**
     * Set only by applyScore; while it is false in stage 2, holdStep and recordTimeOver treat the
     * sentence as unscored.
     */
    private boolean evaluated;
    private ListView listView;
    /**
     * complete creates the adapter on its first call and only refreshes it after that, until start
     * drops it.
     */
    private ResultAdapter adapter;
    /**
     * Copied into the Answer that complete hands to the callback.
     */
    private String versionId;
    private int workType;
    /**
     * At most one worker is kept; resume and setPlaying start a new one only when this is null or
     * its thread has ended.
     */
    private ListenRepeatThread thread;

    public SpeechEvaluator(SentenceSpeechView view) {
        super(view.getContext());
        this.view = view;
        this.playListener = new SentencePlayListener(this);
        // Sets up the parent's engine once per evaluator; stop only cancels the engine, and
        // release frees it.
        initEngine();
    }

    /** Play back on or off. */
    public void setPlayBackAudio(boolean playBack) {
        this.playBack = playBack;
    }

    /** Assess on or off. */
    public void setAssess(boolean assess) {
        this.assess = assess;
    }

    /**
     * 2: the user reads each sentence alone; any other type (1) plays each sentence, then it is
     * repeated.
     */
    public void setPlayMode(int type) {
        // Any type other than 2 becomes 1, and mode follows repeatMode, which also leaves
        // full-text listening. For example, setPlayMode(3) gives repeatMode 1 and mode 1.
        type = type == 2 ? 2 : 1;
        repeatMode = type;
        mode = type;
    }

    /** A teacher's requirement sets the mode: speaking type 0 plays the sentences, 1 not. */
    public void setRequirement(RequirementContent content) {
        // A null content or a negative speaking type leaves the mode unchanged. Type 0 gives mode
        // 1, type 1 gives mode 2, and a higher type falls back to 1 inside setPlayMode.
        if (content != null && content.getSpeekingtype() >= 0) {
            setPlayMode(content.getSpeekingtype() + 1);
        }
    }

    public void setCallback(EvaluateCallback callback) {
        this.callback = callback;
    }

    /** The list of sentence scores shown with the result. */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Sets up the work from the resource's sentences: with fresh, or without restored records
     * that fit, every sentence is still to read; otherwise the work goes on where it stopped.
     * False when there is nothing to read or no record folder.
     */
    public boolean setup(List<SentencesDetail> details, String versionId, String key, int workType,
                         long userId, boolean fresh) {
        // Returns before any field changes, so a refused setup keeps the previous work untouched.
        if (details == null || details.isEmpty()) {
            return false;
        }
        this.versionId = versionId;
        this.workType = workType;
        // A null key gets a fresh random id, so each call without a key gets its own record
        // folder.
        workUuid = key != null ? key : UUID.randomUUID().toString();
        // Restored sentences are kept only when not fresh and their count matches the resource's.
        // For example, 10 restored sentences against 12 details rebuild all 12 and start with
        // empty answer lists.
        if (fresh || sentences == null || sentences.size() != details.size()) {
            sentences = new ArrayList<Sentence>();
            for (SentencesDetail detail : details) {
                Sentence s = new Sentence();
                s.setVersionId(detail.getVersionId());
                s.setText(detail.getText());
                s.setSentenceMp3(detail.getSentenceMp3());
                sentences.add(s);
            }
            answerRecorders = new CopyOnWriteArrayList<AnswerRecorder>();
            repeatAnswers = new CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>>();
            progress = 0;
        } else {
            // The restored lists are used as they are, not copied, so later scores land in the
            // very lists that workRecords and recordList name.
            answerRecorders = workRecords != null ? workRecords : new CopyOnWriteArrayList<AnswerRecorder>();
            repeatAnswers = recordList != null ? recordList : new CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>>();
            // progress is clamped to the sentence count. For example, 15 with 12 sentences gives
            // 12, which means every sentence is done.
            progress = Math.min(progress, sentences.size());
        }
        currentIndex = progress;
        listenStartIndex = currentIndex;
        // lastIndex must stay a valid index: progress 12 of 12 makes it 11. sentences cannot be
        // empty here, because its size equals details' size in both branches.
        lastIndex = Math.min(currentIndex, sentences.size() - 1);
        File dir = new File(ResourcePaths.getRecordPath(workUuid));
        // The folder must exist before any recording is written into it; if it cannot be made,
        // setup fails with the lists already replaced.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        view.setSentences(sentences);
        // The state image is looked up only when the context is an Activity; 100 is passed to
        // initPlayView as it stands.
        if (context instanceof Activity) {
            view.initPlayView((ImageView) ((Activity) context).findViewById(ResourceIds.state_img), 100);
        }
        view.showSentence(currentIndex, true, false, false);
        // The callback receives the same list objects that applyScore and complete fill later.
        if (callback != null) {
            callback.onSentencesLoaded(sentences);
            callback.onRepeatResultsReady(repeatAnswers, answerRecorders, workUuid);
        }
        CWLog.d(TAG, "work " + workUuid + " type " + this.workType + " from " + currentIndex);
        return true;
    }

    /**
     * The first play, or going on after a pause; false when there is nothing to play or it
     * plays already.
     */
    public boolean resume() {
        if (sentences.isEmpty()) {
            return false;
        }
        // A missing or finished worker is started afresh, which also clears paused and the skip,
        // reset and replay flags.
        if (thread == null || !thread.isAlive()) {
            startWorker();
            return true;
        }
        // Either a pause or the parent's aborted state lets setPlaying(true) wake the live worker;
        // otherwise the worker is already playing and false is returned.
        if (paused || isAborted()) {
            setPlaying(true);
            return true;
        }
        return false;
    }

    /** A new round (read again): every sentence from the first. */
    public void start() {
        // The old worker is stopped and awaited for up to 3 s before the counters and lists are
        // reset under it.
        stopWorker();
        currentIndex = 0;
        listenStartIndex = 0;
        progress = 0;
        // Leaves full-text listening, so the new round repeats.
        mode = repeatMode;
        answerRecorders = new CopyOnWriteArrayList<AnswerRecorder>();
        repeatAnswers = new CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>>();
        new File(ResourcePaths.getRecordPath(workUuid)).mkdirs();
        // The result list is emptied and the adapter dropped, so complete builds a new adapter
        // over the new lists.
        if (listView != null) {
            listView.setAdapter(null);
        }
        adapter = null;
        view.resetGrades();
        startWorker();
    }

    /**
     * Clears every per-run flag before the thread starts, so a new worker never sees a skip, reset
     * or replay left by an earlier run. operateStatus 1 is the same value setPlaying(true) uses.
     */
    private void startWorker() {
        paused = false;
        skipPending = false;
        resetRequested = false;
        continueRequested = false;
        skipRequested = false;
        replaying = false;
        prompted = false;
        operateStatus = 1;
        thread = new ListenRepeatThread(this);
        thread.start();
    }

    private void stopWorker() {
        stop();
        if (thread != null) {
            try {
                // The join is bounded at 3 s; if the worker has not ended by then, the caller goes
                // on anyway. An interrupt is only logged.
                thread.join(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /** Holds the work: the audio stops; a sentence left half done is done again. */
    public void pause() {
        paused = true;
        // -1 is the held status that setPlaying(false), reset and restart also use.
        operateStatus = -1;
        lastIndex = readPosition;
        holdStep();
    }

    /**
     * Cuts the current step short and wakes the worker. Stage 1 (playing) always marks the
     * sentence to be taken again. Stage 2 does so only when no score was kept yet or a replay was
     * running, so a scored sentence is not recorded twice. At stage 0 nothing is woken.
     */
    private void holdStep() {
        // Drops every task still queued on the handler, so none of them runs after the hold.
        handler.removeCallbacksAndMessages(null);
        AudioPlayer.getInstance().stop();
        if (recording) {
            // Cancelled rather than stopped, so the half-made recording is dropped unscored, as in
            // stopRecording(false).
            engine.cancel();
            recording = false;
        }
        view.resetRecordState();
        if (stage == 1) {
            skipPending = true;
            notifyPlay();
        } else if (stage == 2) {
            if (!evaluated || replaying) {
                skipPending = true;
            }
            replaying = false;
            notifyPlay();
        }
    }

    /** Before going on: the current sentence is done afresh (or again, after a retry). */
    public void reset() {
        resetRequested = true;
        // Sets the flags first, so the worker finds them once holdStep wakes it.
        delayBeforeStep = true;
        if (skipRequested) {
            skipPending = true;
            skipRequested = false;
        }
        // Only a running work is held here; when already aborted, the flags are just left set.
        if (!isAborted()) {
            operateStatus = -1;
            holdStep();
        }
    }

    /** The full text: every sentence is listened to, from the first. */
    public void restart() {
        // listenStartIndex is saved only while repeating, so a second restart during listening
        // keeps the point that setFullText(false) returns to.
        if (mode == repeatMode) {
            listenStartIndex = currentIndex;
        }
        operateStatus = -1;
        holdStep();
        mode = repeatMode + 2;
        currentIndex = 0;
        progress = 0;
        skipPending = false;
        continueRequested = false;
        // Posted rather than run, so the display update follows the hold in handler order.
        handler.post(new ProgressUpdateTask(this, -1, true));
    }

    /** Listening to the full text, or back to repeating where the work stopped. */
    public void setFullText(boolean full) {
        int newMode = full ? repeatMode + 2 : repeatMode;
        // Nothing happens when the requested mode is already set, so a repeated call cannot
        // overwrite listenStartIndex.
        if (newMode == mode) {
            return;
        }
        if (full) {
            listenStartIndex = currentIndex;
            currentIndex = 0;
        } else {
            // Example: repeating reached sentence 4; turning the full text on sets
            // listenStartIndex 4 and currentIndex 0, and turning it off puts currentIndex and
            // progress back to 4. Only fields change here, with no hold or wake.
            currentIndex = listenStartIndex;
            progress = currentIndex;
        }
        mode = newMode;
    }

    /** Goes on (true) or holds (false). */
    public void setPlaying(boolean playing) {
        // Holding here only sets flags; unlike pause, audio and recording keep going. An aborted
        // status is left as it is.
        if (!playing) {
            paused = true;
            if (!isAborted()) {
                operateStatus = -1;
            }
            return;
        }
        paused = false;
        // A dead worker is replaced; a live one gets status 1 and is woken.
        if (thread == null || !thread.isAlive()) {
            startWorker();
        } else {
            operateStatus = 1;
            notifyPlay();
        }
    }

    /** Ends the work: the worker stops, and audio and recording with it. */
    public void stop() {
        // 5 is the end status; finishAside checks it, so a start prompt that ends after stop does
        // not begin a recording.
        operateStatus = 5;
        paused = false;
        handler.removeCallbacksAndMessages(null);
        AudioPlayer.getInstance().stop();
        if (engine != null) {
            engine.cancel();
        }
        recording = false;
        // Wakes the worker so it is not left waiting after the stop.
        notifyPlay();
    }

    public void release() {
        if (engine != null) {
            engine.release();
        }
    }

    /** Wakes the worker; a replay asked for takes the same sentence again. */
    void advance() {
        if (replaying) {
            skipPending = true;
            replaying = false;
        }
        notifyPlay();
    }

    /** Worker: a new step begins. */
    void resetRecording() {
        // Clearing evaluated here makes a later hold treat the new step as unscored.
        stage = 0;
        evaluated = false;
        handler.post(new SentenceRecordStateResetTask(this));
    }

    /** Worker: plays sentence i (or, without autoPlay, only loads it) and shows it. */
    void playSentence(final int i, boolean autoPlay) {
        index = i;
        readTarget = i;
        lastIndex = i;
        // progress follows the played sentence, so during full-text listening it tells how far the
        // listening got.
        progress = i;
        stage = 1;
        sentence = sentences.get(i);
        // Any mode other than repeatMode counts as listening, which the view is told to show.
        final boolean listening = mode != repeatMode;
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.showSentence(i, true, true, listening);
            }
        });
        if (callback != null) {
            callback.onScoreChanged(-1);
        }
        // Posted after the display task; the handler runs posts in order, so the sentence is shown
        // before its audio starts.
        handler.post(new PlaySentenceTask(this, sentence, autoPlay));
    }

    /** Worker: records sentence i after the start prompt; its score wakes the worker. */
    void recordSentence(int i) {
        index = i;
        stage = 2;
        evaluated = false;
        sentence = sentences.get(i);
        // The parent's audioDuration takes delayMillis (5000 ms unless changed) as this
        // recording's length.
        audioDuration = delayMillis;
        handler.post(new RepeatStartPromptTask(this));
    }

    /** The start prompt has played: recording begins. */
    void finishAside() {
        // A pause, abort or stop while the prompt played keeps the recording from starting.
        if (isAborted() || operateStatus == 5) {
            return;
        }
        handler.post(new SentenceStartRecordTask(this));
    }

    /** The recording time is over: it stops and is scored; a recording that never began has no score. */
    void recordTimeOver() {
        // A running recording is stopped for scoring. A recording that never started in stage 2
        // goes through onStop(-2, null), which leads to the no-score dialog. Once the sentence is
        // evaluated, a late call does nothing.
        if (recording) {
            handler.post(new StopRecordingTask(this));
        } else if (stage == 2 && !evaluated) {
            onStop(-2, null);
        }
    }

    /** Stops the recording: evaluate, to have it scored; else it is dropped. */
    void stopRecording(boolean evaluate) {
        if (evaluate) {
            // recording stays true after engine.stop; onStop clears it when the result arrives.
            engine.stop();
        } else {
            engine.cancel();
            recording = false;
        }
    }

    File getRecordFile(Sentence s) {
        // Each sentence always has the same path in the work's record folder, so every try of a
        // sentence writes to one file.
        return new File(ResourcePaths.getRecordPath(workUuid), recordName(s));
    }

    private String recordName(Sentence s) {
        // A sentence without a version id is named by its position, found by indexOf, which finds
        // the first equal Sentence. For example, the fourth sentence with no id gives
        // sentence_3.pcm.
        return "sentence_" + (s.getVersionId() != null ? s.getVersionId() : String.valueOf(sentences.indexOf(s))) + ".pcm";
    }

    /** The record of the sentence being read. */
    AnswerRecorder currentRecord() {
        // null until a record exists at currentIndex, for example before the sentence's first
        // score.
        return currentIndex < answerRecorders.size() ? answerRecorders.get(currentIndex) : null;
    }

    /** Keeps the sentence's best score, its recording and graded words, and the work's records. */
    void applyScore(int score, boolean feedback) {
        evaluated = true;
        // The parent's recordScore returns the sentence's record, which holds its best score; the
        // null check covers its returning none.
        AnswerRecorder record = recordScore(score, getRecordFile(sentence).getAbsolutePath(), feedback);
        if (record != null) {
            // Graded words are replaced only when this try's score is the one kept. For example,
            // with 72 kept and 65 now, the record's 72 differs from 65, so the better try's words
            // stay.
            if (record.getScore() == score && lastResult != null) {
                record.setGradeWord(lastResult.getWords());
            }
            record.setUsetime(System.currentTimeMillis() - startTime);
            // The answer takes the record's kept score, not this try's score.
            saveAnswer(currentIndex, record.getScore(), true);
        }
        if (callback != null) {
            callback.onRepeatResultsReady(repeatAnswers, answerRecorders, workUuid);
        }
    }

    /** The answer of sentence i, with its recording (a file of the answer package) or without. */
    private void saveAnswer(int i, int score, boolean withRecord) {
        Sentence s = sentences.get(i);
        RepeatAnswerInfo info = new RepeatAnswerInfo();
        info.setVersionId(s.getVersionId());
        info.setText(s.getText());
        // Only the file name goes into the answer; complete copies the files of that name into the
        // answer package.
        info.setAudioUrl(withRecord ? recordName(s) : null);
        info.setScore(score);
        List<RepeatAnswerInfo> infos = new ArrayList<RepeatAnswerInfo>();
        infos.add(info);
        WorkAnswers<RepeatAnswerInfo> answer = new WorkAnswers<RepeatAnswerInfo>();
        answer.setAnswers(infos);
        answer.setScore(score);
        // Missing earlier answers are filled first with score 0 and no recording, so set or add
        // lands exactly at position i. For example, with 2 answers and i 5, positions 2, 3 and 4
        // are filled, then 5 is added.
        while (repeatAnswers.size() < i) {
            saveAnswer(repeatAnswers.size(), 0, false);
        }
        if (i < repeatAnswers.size()) {
            repeatAnswers.set(i, answer);
        } else {
            repeatAnswers.add(answer);
        }
    }

    /**
     * Plays back the sentence after its score: its audio first (play status 3), then the user's
     * recording (4).
     */
    void replaySentence(int i) {
        // Past the last sentence nothing plays, and the worker is woken at once.
        if (i >= sentences.size()) {
            advance();
            return;
        }
        Sentence s = sentences.get(i);
        // Which part plays depends only on playStatus: 5 starts the sentence's audio and sets 3;
        // any other value plays the user's recording and sets 4.
        if (playStatus == 5) {
            playStatus = 3;
            // Run directly rather than posted, so the audio starts within this call.
            new PlaySentenceTask(this, s, true).run();
        } else {
            playStatus = 4;
            view.onWordPlayStarted();
            // The recording is raw PCM, so the player is given that format; playListener reports
            // when it ends.
            AudioPlayer.getInstance().setOnPlayListener(playListener)
                    .play(getRecordFile(s).getAbsolutePath(), context, "pcm");
        }
    }

    /** Worker: sentence i is done; the next one is shown. */
    void notifyProgress(int i) {
        stage = 0;
        prompted = false;
        // Only repeating moves progress past the finished sentence; for example, finishing
        // sentence 3 gives progress 4. Listening leaves progress at the played sentence.
        if (mode == repeatMode) {
            progress = i + 1;
        }
        handler.post(new ProgressUpdateTask(this, i, false));
    }

    /** After the full text or a restart: the current sentence is shown. */
    void refreshState(boolean listening) {
        view.showSentence(currentIndex, true, true, listening);
    }

    /** Worker: the work stopped before its end; its result so far is shown. */
    void showResult() {
        // Runs complete through the handler rather than on the worker that calls this.
        handler.post(new Runnable() {
            @Override
            public void run() {
                complete(false);
            }
        });
    }

    /** Worker: every sentence is read; the result is shown. */
    void showComplete() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                complete(true);
            }
        });
    }

    /**
     * The recordings go into the answer package, and the screen gets the answer and the average
     * score; a sentence not read counts 0.
     */
    private void complete(boolean finished) {
        // Padding both lists to the sentence count gives every unread sentence an empty record and
        // a 0 answer, so the adapter and the average cover every sentence.
        while (answerRecorders.size() < sentences.size()) {
            answerRecorders.add(new AnswerRecorder());
        }
        while (repeatAnswers.size() < sentences.size()) {
            saveAnswer(repeatAnswers.size(), 0, false);
        }
        if (listView != null) {
            if (adapter == null) {
                adapter = new ResultAdapter(this);
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        String answerDir = ResourcePaths.getAnswerFolderPath(workUuid);
        new File(answerDir).mkdirs();
        for (Sentence s : sentences) {
            File file = getRecordFile(s);
            // Only recordings that exist are copied; a failed copy is logged and the others still
            // go on, so the package can lack some files.
            if (file.exists()) {
                try {
                    FileUtils.copyFile(file.getAbsolutePath(), answerDir + File.separator + file.getName());
                } catch (IOException e) {
                    CWLog.e(TAG, "copy record: " + e);
                }
            }
        }
        view.resetRecordState();
        Answer answer = new Answer();
        // This Answer carries only the version id.
        answer.setVersionId(versionId);
        if (callback != null) {
            callback.onRepeatResultsReady(repeatAnswers, answerRecorders, workUuid);
            callback.onAnswerSubmitted(finished, answer, repeatAnswers, workUuid, averageScore());
        }
    }


    /** The volume is not shown: the ripple tells that recording runs. */
    @Override
    public void onVolume(int volume) {
    }

    /** The recording ended: its result, or the no-score dialog when there is none. */
    @Override
    public void onStop(int code, EvaluateResult result) {
        // recording is cleared at once, so holdStep and recordTimeOver no longer see a running
        // recording.
        recording = false;
        lastResult = result;
        handler.post(new SentenceRecordStateResetTask(this));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onReset();
                }
            }
        });
        // These three posts run in order: view reset, then callback.onReset, then scoring or the
        // dialog. A null result, which includes recordTimeOver's -2, always leads to the no-score
        // dialog.
        handler.post(result != null ? new SentenceEvaluateTask(this, code, result) : new SentenceNoScoreDialogTask(this));
    }
}
