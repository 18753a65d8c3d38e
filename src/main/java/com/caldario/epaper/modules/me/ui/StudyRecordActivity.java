/*
 * Shows the user's study records, either answers or learning records depending on an intent type,
 * in a pull-to-refresh list with paging. loadData and onRefresh call loadRecords, which shows a
 * progress bar and queries MeDao, while onLoadMore moves pageIndex on and requests the next page
 * of 20. Callback helper classes receive the results and work on the shared answers list, the
 * adapter and pendingFiles. Event bus messages that carry an Answer either update its progress or,
 * at submit status 101, remove it and reload. A connectivity receiver and the event bus
 * registration are set up in initEvent and released in onDestroy.
 */
package com.caldario.epaper.modules.me.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldario.eventbus.EventBusManager;
import com.caldario.epaper.ColorRes;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.me.adapter.StudyRecordAdapter;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.me.dao.MeDao;
import com.caldario.epaper.modules.me.upload.ZipDownloadManager;
import com.caldario.epaper.util.FileNameUtil;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.ui.BaseActivity;
import com.caldario.mobilelib.widget.OptionMenuDialog;
import com.caldario.mobilelib.widget.listview.PullRefreshListView;
import com.caldario.mobilelib.widget.listview.PullRefreshListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class StudyRecordActivity extends BaseActivity implements PullRefreshListener {

	PullRefreshListView listView;
	StudyRecordAdapter adapter;
	OptionMenuDialog optionsDialog;
	ArrayList<Answer> answers = new ArrayList<Answer>();
	/**
	 * A value of 0 selects the answer title and any other value the learning-record title; the
	 * value is also sent with every record query.
	 */
	int recordType;
	/**
	 * Page number starting at 1: it is reset to 1 on refresh and on result 55, and increased by
	 * onLoadMore.
	 */
	int pageIndex = 1;

	/**
	 * Emptied each time openAnswerPackage starts reading a package.
	 */
	ArrayList<String> pendingFiles = new ArrayList<String>();

	ImageView emptyImage;
	AnimationDrawable emptyAnimation;

	TextView tipText;
	private ZipDownloadManager packageDownloader;

	@Override
	protected void preCreate() {
		super.preCreate();
		Intent intent = getIntent();
		if (intent != null) {
			recordType = intent.getIntExtra("INTENT_FLAG_TYPE", 0);
		}
	}

	@Override
	protected int setView() {
		return LayoutIds.activity_study_record;
	}

	@Override
	protected void findViews() {
		listView = (PullRefreshListView) findViewById(ResourceIds.my_work_submiting_listview);
		emptyImage = (ImageView) findViewById(ResourceIds.no_data);
		// The cast requires the image's drawable in the layout to be an AnimationDrawable; any
		// other drawable type throws ClassCastException here.
		emptyAnimation = (AnimationDrawable) emptyImage.getDrawable();
		tipText = (TextView) findViewById(ResourceIds.work_submit_tip);
	}

	/**
	 * Created by the field initializer, so it is never null and the check in
	 * unregisterConnectivityReceiver always passes.
	 */
	private BroadcastReceiver connectivityReceiver = new NetworkReceiver(this);

	private void registerConnectivityReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
	}

	private void unregisterConnectivityReceiver() {
		if (connectivityReceiver != null) {
			unregisterReceiver(connectivityReceiver);
		}
	}

	@Override
	protected void initEvent() {
		registerConnectivityReceiver();

		tipText.setOnClickListener(new EmptyTipClickListener(this));

		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshListener(this);
		listView.resetState();
		EventBusManager.getInstance().register(this);
		listView.setOnItemClickListener((new AnswerItemClickListener(this)));
	}

	@Override
	protected void init() {
		if (recordType == 0) {
			setTitleText(StringIds.answer);
		} else {
			setTitleText(StringIds.learn_record);
		}

		packageDownloader = ZipDownloadManager.getInstance();

		adapter = new StudyRecordAdapter(this, answers);
		listView.setAdapter(adapter);
		Clazz defaultClass = ((EApplication) getBaseApplication())
				.getDefaultClass();
		tipText.setText(StringIds.no_class_tip);
		// The no-class tip is shown only when the application has no default class.
		tipText.setVisibility(defaultClass == null ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void loadData() {
		loadRecords();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusManager.getInstance().unregister(this);
		unregisterConnectivityReceiver();
	}

	/**
	 * Does not reset pageIndex itself, so callers that want page one set it first, as onRefresh
	 * and onActivityResult do; on first load it is already 1.
	 */
	private void loadRecords() {
		showMiddleProgressBar(getTitleText());
		MeDao.getInstance().queryMyStudyRecord(recordType,
				new StudyRecordCallback(this));
	}

	/**
	 * 开始下载
	 */
	final void downloadWork(Answer answer) {
		// Builds a download task from the answer, queues it with the zip download manager, and
		// then shows a loading-work toast.
		DownloadInfo task = createDownloadTask(answer);
		packageDownloader.addDownload(task);
		showToastAlert(StringIds.loading_work);
	}

	/**
	 * Package id, chapter id and URL come straight from the answer, the file name is taken from
	 * the same URL, and the task type is fixed at 1.
	 */
	private DownloadInfo createDownloadTask(Answer answer) {
		DownloadInfo task = new DownloadInfo();
		task.setPackageId(answer.getPackageId());
		task.setChapterId(answer.getcId());
		task.setUrl(answer.getDoWorkPackageUrl());
		task.setFileName(FileNameUtil.getFileName(answer.getDoWorkPackageUrl()));
		task.setType(1);
		return task;
	}

	/** 下载进度更新 */
	public void onEventMainThread(Answer downloadAnswer) {
		// Submit status 101 takes the entry off the list and asks again for the current page
		// through loadStudyRecords. Any other status copies the status, progress, log and answers
		// onto the matching entry, found with equals, and answers that are not in the list are
		// ignored.
		if (downloadAnswer.getSubmitStatus() == 101) {
			answers.remove(downloadAnswer);
			adapter.notifyDataSetChanged();
			loadStudyRecords();
		} else {
			int index = answers.indexOf(downloadAnswer);
			if (index >= 0) {
				Answer answer = answers.get(index);
				answer.setSubmitStatus(downloadAnswer.getSubmitStatus());
				answer.setProgress(downloadAnswer.getProgress());
				answer.setLogInfo(downloadAnswer.getLogInfo());
				answer.setWorkAnswers(downloadAnswer.getWorkAnswers());
				adapter.notifyDataSetChanged();
			}
		}
	}

	/** 打开封面答题卡页面 */
	public void openAnswerFile(Answer info) {
		// The package URL comes first and the local path is used only when the URL is null; one of
		// the two must be non-null.
		String packagePath = info.getDoWorkPackageUrl();
		if (packagePath == null)
			packagePath = info.getDoWorkLocalPath();
		// The key is the file name without its extension, e.g. a/b/work12.zip gives work12; the
		// path needs a dot after its last slash, or substring throws.
		String key = packagePath.substring(packagePath.lastIndexOf("/") + 1,
				packagePath.lastIndexOf("."));
		// An empty raw list passed to the callback along with the local folder URL and the answer.
		ArrayList pictures = new ArrayList();
		String cardListFile = ResourcePaths.getWorkDir(key);
		String openUrl = "file://" + ResourcePaths.getWorkLocalDir(key)
				+ File.separator;
		Type type = new AnswerCardListType(StudyRecordActivity.this).getType();
		EpaperManager.getInstance().readFileAsTyped(cardListFile, type,
				new AnswerCardCallback(this, pictures, openUrl, info));
	}

	final void showOperationMenu(final Answer answer) {
		optionsDialog = new OptionMenuDialog(
				StudyRecordActivity.this);
		optionsDialog.setPrimaryColor(getResources().getColor(ColorRes.green));
		optionsDialog.setSecondaryColor(getResources().getColor(ColorRes.gray));

		ArrayList<String> list = new ArrayList<String>();
		int workStatus = answer.getWorkStatus();
		int submitStatus = answer.getSubmitStatus();
		int moduleId = answer.getModuleId();
		// Work status 8 always gives the answer card and a retake option, whatever the submit
		// status or module.
		if (workStatus == 8) {
			list.add(getString(StringIds.look_answer_card));
			list.add(getString(StringIds.camera_again));
		} else if (submitStatus == 100) {
			// At submit status 100 only modules 5 and 10 get an entry, the answer card or the
			// audio replay; other modules get none here.
			if (moduleId == 5) {
				list.add(getString(StringIds.look_answer_card));
			} else if (moduleId == 10) {
				list.add(getString(StringIds.repeat_audio));
			}
		} else if (submitStatus == 101) {
			if (moduleId == 5) {
				// For example, work status 4 with an actual score of 60 out of a work score of 100
				// shows the wrong-question entry, while a full score shows the answer card.
				if (workStatus == 4
						&& answer.getActualScore() < answer.getWorkScore()) {
					list.add(getString(StringIds.my_wrong_question));
				} else {
					list.add(getString(StringIds.look_answer_card));
				}
			} else if (moduleId == 10) {
				list.add(getString(StringIds.repeat_audio));
			}
		} else {
			if (moduleId == 5) {
				list.add(getString(StringIds.look_answer_card));
			} else if (moduleId == 10) {
				list.add(getString(StringIds.repeat_audio));
			}
			// For module 15, rescore replaces resubmit only when the submit status is 4.
			if (moduleId == 15
					&& submitStatus == 4) {
				list.add(getString(StringIds.make_score_again));
			} else {
				list.add(getString(StringIds.submit_again));
			}
		}
		// Module 15 gets a details entry unless the rescore entry was added above.
		if (moduleId == 15
				&& !list.contains(getString(StringIds.make_score_again))) {
			list.add(getString(StringIds.look_detail));
		}
		// 如果老师评语不为空则显示评语
		if (!TextUtils.isEmpty(answer.getComment())) {
			list.add(getString(StringIds.teacher_remark));
		}
		// An empty list shows no dialog, e.g. module 20 at submit status 100 with no comment;
		// otherwise cancel is added last, and every entry, cancel included, gets the same
		// listener, which must tell entries apart itself.
		if (!list.isEmpty()) {
			list.add(getString(android.R.string.cancel));
			optionsDialog.setItems(list);
			ArrayList<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();
			View.OnClickListener clickListener = new StudyRecordClickListener(this,
					answer);
			for (int i = 0; i < list.size(); i++) {
				listeners.add(clickListener);
			}
			optionsDialog.setListeners(listeners);
			optionsDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode) {
			// Only request code 55 with RESULT_OK reloads, starting again from page one.
			if (requestCode == 55) {
				pageIndex = 1;
				loadRecords();
			}
		}
	}

	/**
	 * Derives the key from the URL or local path in the same way as openAnswerFile, but reads the
	 * file as the repeat-audio answer list type.
	 */
	final void openAnswerPackage(Answer answer) {
		String packagePath = answer.getDoWorkPackageUrl();
		if (packagePath == null)
			packagePath = answer.getDoWorkLocalPath();
		String key = packagePath.substring(packagePath.lastIndexOf("/") + 1,
				packagePath.lastIndexOf("."));
		Type answerListType = new RepeatAnswerListType(this).getType();
		String answerListFile = ResourcePaths.getWorkDir(key);
		pendingFiles.clear();
		String openUrl = "file://" + ResourcePaths.getWorkLocalDir(key)
				+ File.separator;
		EpaperManager.getInstance().readFileAsTyped(answerListFile, answerListType,
				new RepeatAudioCallback(this, openUrl, answer));
	}

	/**
	 * Reloads the page in pageIndex, 20 records per page, without a progress bar;
	 * onEventMainThread calls it after a finished answer is removed.
	 */
	final void loadStudyRecords() {
		MeDao.getInstance().getMyStudyRecord(EApplication.readyState, recordType,
				pageIndex, 20,new CompletedRecordsCallback(this));
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadRecords();
	}

	@Override
	public void onLoadMore() {
		// The page moves on before the request, so page 1 becomes page 2, which asks for records
		// 21 to 40.
		pageIndex++;
		MeDao.getInstance().getMyStudyRecord(EApplication.readyState, recordType,
				pageIndex, 20,new StudyRecordLoadCallback(this));

	}
}
