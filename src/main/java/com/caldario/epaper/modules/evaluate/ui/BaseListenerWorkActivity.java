/*
 * Runs a speech work screen around a SpeechEvaluator and receives its callbacks as an
 * EvaluateCallback. loadData builds the evaluator, then either restores an earlier session from
 * cache or loads fresh sentence details from the module's resource file; these loads finish in
 * separate callback classes that are handed this activity. After that, togglePlay dispatches on
 * the tag of allOrPauseButton to start, continue, restart, pause or play. Evaluator callbacks
 * update the count, score, buttons and caches. The engine status is read from the static
 * ApiUrls.speechInitStatus, and SpeechEvents from the event bus map onto togglePlay.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.os.Handler;
import android.widget.ListView;

import com.caldario.eventbus.EventBusManager;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.evaluate.bean.AnswerRecorder;
import com.caldario.epaper.modules.evaluate.bean.RepeatAnswerInfo;
import com.caldario.epaper.modules.evaluate.bean.Sentence;
import com.caldario.epaper.modules.evaluate.bean.SentencesDetail;
import com.caldario.epaper.modules.evaluate.bean.SpeechEvent;
import com.caldario.epaper.modules.evaluate.speech.EvaluateCallback;
import com.caldario.epaper.modules.evaluate.speech.SpeechEvaluator;
import com.caldario.epaper.util.ApiUrls;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.widget.evaluate.SentenceSpeechView;
import com.caldario.libs.utils.CWLog;
import com.caldario.libs.utils.CWSys;
import com.caldario.mobilelib.utils.TaskExecutor;
import com.caldario.mobilelib.widget.CWDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base for speech work screens. It drives a SpeechEvaluator and gets its callbacks. Subclasses
 * supply the play mode through getReadMode.
 */
public abstract class BaseListenerWorkActivity extends BaseSpeechActivity implements
		EvaluateCallback {

	/**
	 * Built in initEvaluator, called from loadData; it is null before that, which togglePlay,
	 * onResume and onDestroy check for.
	 */
	SpeechEvaluator evaluator;
	/**
	 * Its size is the total for every count shown and is read without a null check, so it must be
	 * set before showSentences, the counting branches of togglePlay or onRepeatResultsReady run.
	 */
	List<SentencesDetail> sentencesDetails;
	private SentenceSpeechView sentenceSpeechView;
	private ListView resultList;
	/**
	 * Set on the first togglePlay of an attempt and put back to 0 in onAnswerSubmitted, so the
	 * next attempt records a new start.
	 */
	private long startTime;

	/**
	 * Created with the activity, so posted runnables run on that thread; onDestroy drops all of
	 * its pending callbacks.
	 */
	protected Handler handler = new Handler();

	@Override
	protected int setView() {
		return LayoutIds.base_speech;
	}
	
	@Override
	protected void findViews() {
		super.findViews();
		sentenceSpeechView = (SentenceSpeechView) findViewById(ResourceIds.speechView);
		resultList = (ListView) findViewById(ResourceIds.resultList);
	}

	@Override
	protected void init() {
		super.init();
		EventBusManager.getInstance().register(this);
	}

	@Override
	public void goBack() {
		// An open result panel is slid down and closed through the back text; while scoring, the
		// user must confirm; otherwise the activity simply finishes.
		if (isResultShown) {
			slideDown(resultContainer);
			goBackText.performClick();
		} else if (isScoring) {
			showBackConfirmDialog();
		} else {
			finish();
		}
	}

	private void showBackConfirmDialog() {
		// Playback is paused behind the dialog, but a recording that is running is left alone.
		if (!evaluator.isRecording()) {
			pauseReading();
		}

		CWDialog dialog = new CWDialog(this);
		dialog.setMessage(StringIds.confirm_back_work);
		dialog.setNegativeButton(android.R.string.cancel, null);
		// Cancel only dismisses; OK is handled by BackConfirmListener, which receives this
		// activity.
		dialog.setPositiveButton(android.R.string.ok, new BackConfirmListener(this));
		dialog.show();
	}

	private void initEvaluator() {
		showMiddleProgressBar(getTitleText());
		evaluator = new SpeechEvaluator(sentenceSpeechView);
		// On status 2 an alert is shown and a new engine init task is queued at top priority right
		// away.
		if (ApiUrls.speechInitStatus == 2) {
			showToastAlert(StringIds.speek_init_status_failure);
			TaskExecutor.getInstance().execute(
					new SpeechEngineInitTask(this), Thread.MAX_PRIORITY);
		}
	}

	/**
	 * Copies the screen's settings into the evaluator and registers this activity as its callback;
	 * it needs the evaluator from initEvaluator, so it can run only after loadData.
	 */
	final void setupEvaluator() {
		evaluator.setPlayBackAudio(playBackAudio);
		evaluator.setAssess(isAssess);
		evaluator.setPlayMode(getReadMode());
		evaluator.setCallback(this);
		evaluator.setListView(resultList);
		evaluator.setRequirement(requirementContent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The playback and assess flags are applied again on every resume; the null check covers a
		// resume that comes before loadData has built the evaluator.
		if (null != evaluator) {
			evaluator.setPlayBackAudio(playBackAudio);
			evaluator.setAssess(isAssess);
		}
	}

	@Override
	protected void loadData() {
		initEvaluator();
		// The work uuid stored under doWorkUuidKey names the record file; if none is stored, a new
		// random UUID is the default, which in practice has no file, so the fresh-load branch is
		// taken.
		String shareKey = CWSys.getSharedString(doWorkUuidKey(), UUID
				.randomUUID().toString());
		String sentencesPath = ResourcePaths.getRecordDir()
				+ File.separator + shareKey;
		File file = new File(sentencesPath);
		// A record file of an earlier session is restored from the cache
		if (file.exists()) {
			loadSentenceRecords(shareKey);
		} else {
			clearRecords();
			loadSentenceDetails(null);
		}
	}

	protected void loadSentenceRecords(final String shareKey) {
		// This key matches the one onSentencesLoaded writes, so the cache returns the sentences
		// stored by an earlier session.
		String key = ResourcePaths.buildCacheKey(downloadInfo,
				module, position, workId, "SHARE_KEY_SENTENCE_RECORD");
		CacheManager.getInstance().get(key, new SentenceRecordsCallback(
				this, shareKey));
	}

	final void restoreWorkRecords(final String shareKey) {
		loadDoWorkRecords(new WorkRecordsCallback(this, shareKey));
	}

	final void restoreAnswerRecords(final String shareKey) {
		loadAnswerRecords(new AnswerRecordsCallback(this, shareKey));
	}

	final void showSentences(final String shareKey) {
		setupSentences(shareKey);
		// The count is 1-based and capped at the size. Once currentIndex reaches the size, every
		// sentence is done and full-text mode is switched off.
		updateCount(Math.min(evaluator.currentIndex + 1, sentencesDetails.size()), sentencesDetails.size());
		if (evaluator.currentIndex >= sentencesDetails.size()) {
			evaluator.setFullText(false);
		}
	}

	public void loadSentenceDetails(final String shareKey) {
		// The resource file of the module entry at position is parsed into the type given by
		// SentenceDetailListType, and the result goes to SentenceDetailLoadCallback together with
		// the share key.
		String sentencesUrl = ResourcePaths
				.getResourcePath(module.getResourceList().get(position)
						.getResourceFile());
		EpaperManager.getInstance().readFileAsTyped(sentencesUrl, new SentenceDetailListType(this).getType(), new SentenceDetailLoadCallback(this, shareKey));
	}

	private void setupSentences(final String shareKey) {
		// The last flag tells setup whether the evaluator holds no records yet; a false return
		// only shows an error toast and loading goes on.
		boolean isSuccess = evaluator.setup(sentencesDetails,
				module.getResourceList().get(position)
						.getVersionId(), shareKey, workType, getUserInfoBase()
						.getUserId(), evaluator.records.isEmpty());
		if (!isSuccess) {
			showToastError(StringIds.speek_error);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Leaving the screen during a session pauses playback, but a recording in progress is not
		// paused.
		if (isScoring && !evaluator.isRecording()) {
			pauseReading();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusManager.getInstance().unregister(this);
		CWLog.d("BaseListenerWorkActivity", "onDestroy");
		// Pending posts such as the sentence progress runnable are dropped before the evaluator is
		// stopped and released.
		handler.removeCallbacksAndMessages(null);
		if (null != evaluator) {
			evaluator.stop();
			evaluator.release();
		}
	}

	private void resumeReading() {
		evaluator.resume();
		setPauseText();
	}

	@Override
	public void togglePlay(boolean listen) {
		// Nothing starts until the engine is ready: status 0 or no evaluator only shows an alert,
		// and status 2 queues a new init task.
		if (evaluator == null || ApiUrls.speechInitStatus == 0) {
			showToastAlert(StringIds.initing_yzs);
			return;
		}
		if (ApiUrls.speechInitStatus == 2) {
			showToastAlert(StringIds.speek_init_status_failure);
			TaskExecutor.getInstance().execute(
					new SpeechEngineInitTask(this), Thread.MAX_PRIORITY);
			return;
		}
		// From here isScoring makes goBack ask for confirmation and lets onPause pause playback.
		isScoring = true;
		if (startTime == 0) {
			startTime = System.currentTimeMillis();
		}

		// The tag picks the action: null starts fresh (non-listen only), "continue" resumes,
		// "restart" starts over, and any other tag is read by isTagTrue to choose pause or play.
		if (allOrPauseButton.getTag() == null && !listen) {
			CWLog.i("BaseListenerWorkActivity", "playOrPause  null");
			// workTime is reset on a fresh start and on restart but not on continue, so a resumed
			// session keeps its elapsed time.
			this.workTime = 0;
			startTimer();
			// The sentence is shown only if resume reports success.
			if (evaluator.resume()) {
				setPauseText();
				sentenceSpeechView.showSentence(evaluator.currentIndex, true, false,
						listen);
			}
		} else if ("continue".equals(allOrPauseButton.getTag())) {
			startTimer();
			resumeReading();
		} else if ("restart".equals(allOrPauseButton.getTag())) {
			CWLog.i("BaseListenerWorkActivity", "playOrPause  restart");
			super.resetRepeatRead();
			this.workTime = 0;
			startTimer();
			restartReading();
		} else {
			boolean booleanTag = isTagTrue(allOrPauseButton);
			CWLog.i("BaseListenerWorkActivity", "playOrPause  tag:"
					+ booleanTag);
			if (booleanTag) {
				stopTimer();
				// The count is capped at the size: with 5 sentences and lastIndex 5, showPosition
				// 6 becomes 5.
				int showPosition = evaluator.lastIndex + 1;
				if ((showPosition) > sentencesDetails.size()) {
					showPosition = sentencesDetails.size();
				}
				updateCount(showPosition, sentencesDetails.size());
				pauseReading();
				evaluator.setPlaying(false);

			} else {
				startTimer();
				// Listen mode restarts from the first sentence, so the count shows 1; read mode
				// resets the evaluator and shows the current sentence's count.
				if (listen) {
					updateCount(1, sentencesDetails.size());
					evaluator.restart();
				} else {
					evaluator.reset();
					evaluator.setFullText(isFullTextMode);
					// The full-text flag is used once: a later play that does not set it again
					// runs with full text off.
					isFullTextMode = false;
					int showPosition = evaluator.currentIndex + 1;
					if ((showPosition) > sentencesDetails.size()) {
						showPosition = sentencesDetails.size();
					}
					updateCount(showPosition, sentencesDetails.size());
				}
				setPauseText();
				evaluator.setPlaying(true);
			}
		}
	}

	private void pauseReading() {
		evaluator.pause();
		hidePauseButton();
	}

	private void restartReading() {
		evaluator.start();
		setPauseText();
	}

	@Override
	public void resetRepeatRead() {
		// A new uuid is given to the evaluator and submitContent and stored under doWorkUuidKey,
		// so a later loadData looks for records under the new key.
		evaluator.workUuid = submitContent = UUID.randomUUID().toString();
		CWSys.setSharedString(doWorkUuidKey(), submitContent);
		super.resetRepeatRead();
		restartReading();
		slideDown(resultContainer);
	}

	@Override
	public void onScoreChanged(float score) {
		// -1 means sentence progress, not a score, and is posted to the handler; any other score
		// can only raise ratio, so 60 followed by 45 leaves 60.
		if (score != -1) {
			if (this.ratio < score) {
				this.ratio = score;
			}
		} else {
			handler.post(new SentenceProgressRunnable(this));
		}
	}

	@Override
	public void onCompleted() {
		hidePauseButton();
	}

	@Override
	public void onAnswerSubmitted(boolean isSuccess, Answer answer,
			List<WorkAnswers<RepeatAnswerInfo>> workAnswers, String submitContent, int answerScore) {
		showRestartButton();
		showScoreResult(answerScore, isSuccess);
		// answer must not be null, since its actual score is overwritten here with answerScore.
		this.answer = answer;
		this.answer.setActualScore(answerScore);
		this.workAnswers = workAnswers;
		this.submitContent = submitContent;
	    startTime = 0;
	}

	@Override
	public void onStateChanged(boolean playing, boolean listening) {
		if (playing) {
			if (listening) {
				setPauseText();
			} else {
				setPauseText();
				// When playing but not listening to the full text, the current sentence and its
				// count are shown.
				sentenceSpeechView.showSentence(evaluator.currentIndex, true, false,
						listening);
				int showPosition = evaluator.currentIndex + 1;
				if ((showPosition) > sentencesDetails.size()) {
					showPosition = sentencesDetails.size();
				}
				updateCount(showPosition, sentencesDetails.size());
			}
		} else {
			hidePauseButton();
		}
	}

	public abstract int getReadMode();

	@Override
	public void onRecordStarted() {
		super.onRecordStarted();
	}

	@Override
	public void onReset() {
		super.onReset();
	}

	@Override
	public void onRepeatResultsReady(
			CopyOnWriteArrayList<WorkAnswers<RepeatAnswerInfo>> workAnswers,
			CopyOnWriteArrayList<AnswerRecorder> records, String submitContent) {
		// The evaluator's lists are passed on to cacheRecords, with the sentence count as the
		// total.
		cacheRecords(workAnswers, records, submitContent,
				sentencesDetails.size());
	}

	@Override
	public void onSentencesLoaded(ArrayList<Sentence> sentences) {
		String key = ResourcePaths.buildCacheKey(downloadInfo,
				module, position, workId, "SHARE_KEY_SENTENCE_RECORD");
		CacheManager.getInstance().put(key, sentences);
	}

	public void onEventMainThread(SpeechEvent event) {
		// Id 1 toggles in listen mode and 2 in read mode; null events and other ids are ignored.
		if (null != event) {
			int eventId = event.getId();
			if (1 == eventId) {
				togglePlay(true);
			} else if (2 == eventId) {
				togglePlay(false);
			}
		}
	}
}
