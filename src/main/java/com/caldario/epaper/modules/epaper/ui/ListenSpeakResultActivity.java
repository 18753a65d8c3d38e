/*
 * Shows the result of a listen-and-speak attempt: the total time and a score summed from every
 * answer, with a button to submit. preCreate reads the attempt from intent extras. Submitting
 * either builds a new Answer and saves it through EpaperManager with a SubmitAnswerCallback, or,
 * when an Answer came with the intent, runs a DelayedSubmitTask. Back presses go through
 * ResultGoBackListener. clearSavedRecords resets the cached progress of this attempt, under keys
 * built from the download info, module, position, work id and uuid.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.Button;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.ListenspeakAnswerInfo;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.WorkAnswers;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.epaper.util.ExamTextUtil;
import com.caldario.epaper.modules.me.upload.PasswordValidator;
import com.caldario.epaper.util.CacheManager;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.libs.utils.CWSys;
import com.caldario.mobilelib.listener.OnGoBackListener;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.utils.TaskExecutor;
import com.caldario.mobilelib.widget.CommonDialog;

import java.io.Serializable;
import java.util.List;

public class ListenSpeakResultActivity extends BaseActivity {

	boolean fromAction;

	Button submitBtn;

	/**
	 * Stays "0" unless the intent carries a non-empty work id, and it feeds every cache key except
	 * doRecordKey.
	 */
	private String workId = "0";

	/** Names the answer folder of the attempt, as the work screen made it. */
	String uuid;

	int workTime;

	DownloadInfo downloadInfo;

	Module module;

	int position;

	private TextView scoreText;

	private TextView timeText;

	List<WorkAnswers<ListenspeakAnswerInfo>> answerList;
	
	Answer answer;

	boolean finished = false;
	
	Handler handler = new Handler();

	@Override
	protected void preCreate() {
		super.preCreate();
		downloadInfo = (DownloadInfo) getIntent().getSerializableExtra(
				"INTENT_FLAG_DOWNLOAD_INFO");
		module = (Module) getIntent().getSerializableExtra(
				"INTENT_FLAG_OBJ");
		// Defaults to 0, the first resource.
		position = getIntent().getIntExtra("INTENT_FLAG_POSITION", 0);

		this.fromAction = getIntent().getBooleanExtra(
				"INTENT_FLAG_ACTION", false);
		
		String wId = getIntent().getStringExtra("INTENT_FLAG_WORK_ID");
		if(!TextUtils.isEmpty(wId)) {
			this.workId = wId;
		}
		workTime = getIntent().getIntExtra("INTENT_FLAG_WORK_TIME",
				0);
		uuid = getIntent().getStringExtra("INTENT_FLAG_STR");
		// init and submitAnswers loop over this list with no null check, so the intent must supply
		// it.
		answerList = (List<WorkAnswers<ListenspeakAnswerInfo>>) getIntent()
				.getSerializableExtra("INTENT_FLAG_OBJ_LIST");
		// Null here picks the path in submitAnswers that builds and saves a new Answer.
		answer = (Answer) getIntent().getSerializableExtra("INTENT_FLAG_TYPE");
	}

	@Override
	protected int setView() {
		return LayoutIds.listen_speak_result;
	}

	/**
	 * The same listener serves the system back key and the title bar back button, so both behave
	 * the same way.
	 */
	OnGoBackListener goBackListener = new ResultGoBackListener(
			this);

	@Override
	public void onBackPressed() {
		goBackListener.goBack();
	}

	final void showExitConfirmDialog() {
		CommonDialog dialog = new CommonDialog(this);
		// Cancel only closes the dialog, and OK hands over to ConfirmExitListener.
		dialog.setMessage(StringIds.confirm_no_submit_work);
		dialog.setCancelable(true);
		dialog.setNegativeButton(android.R.string.cancel, null).setPositiveButton(
				android.R.string.ok, new ConfirmExitListener(this)).show();
	}
	
	final void showSubmitSuccessDialog() {
		CommonDialog dialog = new CommonDialog(
				this);
		dialog.setMessage(StringIds.submit_work_success);
		// The dialog can't be cancelled, so the user must press one of its two buttons.
		dialog.setCancelable(false);
		dialog.setNegativeButton(StringIds.look_detail,
				new LookDetailListener(this)).setPositiveButton(StringIds.i_know,
				new KnowSuccessListener(this)).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK submits, with finishOnSuccess false. Other codes and
		// cancelled results do nothing.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				submitAnswers(false);
				break;

			default:
				break;
			}

		}
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void findViews() {
		timeText = (TextView) findViewById(ResourceIds.show_total_time);
		submitBtn = (Button) findViewById(ResourceIds.submit_btn);
		scoreText = (TextView) findViewById(ResourceIds.ls_result_score);
	}

	@Override
	protected void initEvent() {
		submitBtn.setOnClickListener(new SubmitClickListener(this));
		setGoBackListener(goBackListener);
	}

	@Override
	protected void init() {
		setTitleText("成绩");
		timeText.setText(ExamTextUtil.formatDuration(this, workTime));
		float score = 0f;
		for (WorkAnswers<ListenspeakAnswerInfo> workAnswers : answerList) {
			score += workAnswers.getScore();
		}
		String scoreStr = getString(StringIds.speech_word_score,
				PasswordValidator.formatScore(score));
		SpannableString ss = new SpannableString(scoreStr);
		// The span covers every character but the last and doubles their size. For a 5-character
		// string, characters 0 to 3 are enlarged and the last stays at normal size.
		ss.setSpan(new RelativeSizeSpan(2.0f), 0, ss.length() - 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		scoreText.setText(ss);
	}
	
	final void submitAnswers(final boolean finishOnSuccess) {
		// The progress bar is shown before either submit path starts.
		showMiddleProgressBar("");
		// With no Answer from the intent, one is built from the summed score, the work time and
		// the work id, which is "0" when the extra is empty, just as workId is. It is then saved
		// with the full answer list and the callback.
		if(answer == null) {
			answer = new Answer();
			float score = 0;
			for (WorkAnswers<ListenspeakAnswerInfo> workAnswers : answerList) {
				score += workAnswers.getScore();
			}
			answer.setActualScore(score);
			answer.setWorkLong(workTime);
			String wId = getIntent().getStringExtra("INTENT_FLAG_WORK_ID");
			wId = TextUtils.isEmpty(wId) ? "0" : wId;
			answer.setWorkId(wId);
			EpaperManager.getInstance().saveAnswer(getUserInfoBase().getUserId(), 
					uuid, answer, answerList, 
					new AnswerListTypeToken().getType(), downloadInfo, module,
					position, true, new SubmitAnswerCallback(this, finishOnSuccess));
		} else {
			// With an existing Answer, the submit runs on TaskExecutor at the highest thread
			// priority.
			TaskExecutor.getInstance().execute(new DelayedSubmitTask(this, finishOnSuccess), Thread.MAX_PRIORITY);
		}
	}

	final void clearSavedRecords() {
		// This record key is the only one of the five with no user id suffix.
		String bookName = ResourcePaths.buildCacheKey(downloadInfo, module,
				position, workId, uuid, "SHARE_KEY_ANSWER_RECORD");
		// Each record is reset by writing null or 0 under its key.
		CacheManager.getInstance().put(bookName, (Serializable) null);
		CWSys.setSharedString(answerKey(), null);
		CWSys.setSharedInt(questionNoKey(), 0);
		CacheManager.getInstance().put(doRecordKey(), (Serializable) null);
		CWSys.setSharedInt(timeKey(), 0);
	}

	protected String answerKey() {
		// Unlike the other keys, this one leaves out uuid. All keys end with "_" plus the user
		// id, so records are kept per user.
		return ResourcePaths.buildCacheKey(downloadInfo, module, position,
				workId, "SHARE_KEY_DO_WORK_UUID")
				+ "_" + getUserInfoBase().getUserId();
	}

	protected String questionNoKey() {
		return ResourcePaths.buildCacheKey(downloadInfo, module, position,
				workId, uuid, "SHARE_KEY_QUESTION_NO")
				+ "_" + getUserInfoBase().getUserId();
	}

	protected String doRecordKey() {
		// This key uses "0" in place of workId, so the flag doesn't depend on the work id.
		return ResourcePaths.buildCacheKey(downloadInfo, module, position,
				"0", uuid, "SHARE_KEY_IS_DO_RECORD") + "_"
				+ getUserInfoBase().getUserId();
	}

	protected String timeKey() {
		return ResourcePaths.buildCacheKey(downloadInfo, module, position,
				workId, uuid, "SHARE_KEY_TIME") + "_"
				+ getUserInfoBase().getUserId();
	}
}
