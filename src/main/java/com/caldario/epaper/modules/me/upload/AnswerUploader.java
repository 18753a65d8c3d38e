/*
 * Submits a student's answers in two steps. First the answer package file is uploaded through
 * OssUploadManager. Once its URL is known, the answer JSON is posted through EpaperManager. submit
 * either posts at once for some statuses, or adds an AnswerRecord to pending, marks it sending
 * (100), saves it to StudyRecordDB and starts the file upload; UploadProgressListener later
 * removes the record and calls onPackageReady or updateStatus. Every status change goes through
 * updateStatus, which posts the Answer on the event bus for the UI and saves it with
 * AnswerSaveTask. Adding to pending, removal in the listener and cancelling all synchronize on the
 * list itself.
 */
package com.caldario.epaper.modules.me.upload;

import android.os.Handler;
import android.text.TextUtils;

import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.dao.EpaperManager;
import com.caldario.epaper.modules.me.dao.db.db.StudyRecordDB;
import com.caldario.epaper.util.AppUtil;
import com.caldario.epaper.util.OssUploadManager;
import com.caldario.epaper.util.UploadListener;
import com.caldario.eventbus.EventBusManager;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnswerUploader {

	/**
	 * Package-private so UploadProgressListener can scan and remove records; duplicates are
	 * rejected through indexOf, that is, through AnswerRecord equality.
	 */
	List<AnswerRecord> pending = new ArrayList<>();

	private static AnswerUploader instance;

	/**
	 * Registered once in the constructor and removed in release, so each new instance after
	 * release registers its own listener.
	 */
	private UploadListener progressListener = new UploadProgressListener(this);

	private AnswerUploader() {
		OssUploadManager.getInstance().addListener(progressListener);
	}

	/**
	 * Example: -102 gives "作业提交失败,点击重新提交（-102)". The message is also logged at level 0 on every
	 * call.
	 */
	String buildErrorMessage(int errorCode) {
		String error = "作业提交失败,点击重新提交";
		error += "（" + errorCode + ")";
		AppUtil.getInstance().log(0,error,"");
		return error;
	}

	/**
	 * Built lazily. After release sets instance to null, the next call creates a fresh uploader
	 * with an empty queue.
	 */
	public static AnswerUploader getInstance() {
		if (instance == null) {
			instance = new AnswerUploader();
		}
		return instance;
	}

	public synchronized void submit(Answer answer, long setting,
									BaseCallback callback, Handler handler) {
		// Statuses 2 and 5152 post the JSON at once, without a new upload; 2 falls through into
		// 5152 after its own log. Status 1 and any unlisted status go on to queue a fresh upload.
		// Status 101 does nothing further.
		switch (answer.getSubmitStatus()) {
			case 1:
				logError("UPloadFileHelper 142 作业提交失败（文件提交失败） 提交状态： " + answer.getSubmitStatus());
				break;
			case 2:
				logError("UPloadFileHelper 149 作业提交失败   提交状态： " + answer.getSubmitStatus());
				// 继续按重新提交处理
			case 5152:
				logError("UPloadFileHelper 153 提交作业无班级错误   提交状态： " + answer.getSubmitStatus());
				postAnswer(answer, callback, handler);
				return;
			case 100:
				logError("UPloadFileHelper 160 作业正在提交   提交状态： " + answer.getSubmitStatus());
			if(answer != null & answer.getDoWorkPackageUrl() != null && answer.getDoWorkPackageUrl().startsWith("http://")){
				if (callback != null && handler != null) {
					handler.post(new ProgressNotifier(this, callback));
				}
				postAnswer(answer, callback, handler);
				return;
			}
				break;
			case 101:
				logError("UPloadFileHelper 160 作业提交成功   提交状态： " + answer.getSubmitStatus());
				return;
		}

		/**
		 * 添加到队列中
		 */
		synchronized (pending) {
			AnswerRecord record = new AnswerRecord(answer, setting);
			int index = pending.indexOf(record);
			// An equal record is already queued, so the status is left alone and no second upload
			// starts.
			if (index >= 0) {
				return;
			}
			pending.add(record);
		}
		// Set before the insert so the saved row records the sending status.
		answer.setSubmitStatus(100);
		long id = StudyRecordDB.insertWorkData(answer);
		// An existing id is kept. Only a new answer (id 0) takes the generated id, which
		// CleanupRunnable later uses to delete the row.
		if(answer.get_id() == 0){
			answer.set_id(id);
		}
		EventBusManager.getInstance().post(answer);
		// The local path serves as both the file and the upload key; UploadProgressListener
		// matches callbacks against getDoWorkLocalPath by this key.
		OssUploadManager.getInstance().uploadFile(answer.getDoWorkLocalPath(),
				answer.getDoWorkLocalPath());
		if (callback != null && handler != null) {
			handler.post(new SaveNotifier(this,callback));
		}
	}

	public void logError(String error){
		// Logged at level 1; EmptyCallback ignores the log call's outcome.
		AppUtil.getInstance().log(1,error, "",new EmptyCallback(this));
	}
	private void postAnswer(Answer answer, BaseCallback callback,
							Handler handler) {
		String json = "";
		if (answer == null) {
			AppUtil.getInstance().log(1,"提交答案json  answer为Null","");
		} else {
			// The answer is marked sending (event plus save) before the request, unless it already
			// is.
			if (answer.getSubmitStatus() != 100) {
				updateStatus(answer, 100, "");
			}
			// toString is parsed as JSON, and workAnswers is rebuilt as an array parsed from
			// getWorkAnswers(). If parsing fails, the trace is printed and the raw toString text
			// is sent.
			json = answer.toString();
			try {
				JSONObject jsonObj = new JSONObject(json);
				if (jsonObj.has("workAnswers")) {
					jsonObj.remove("workAnswers");
					JSONArray workAnswers = new JSONArray(
							answer.getWorkAnswers());
					jsonObj.put("workAnswers", workAnswers);
					json = jsonObj.toString();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An empty body is only logged; it is still submitted.
			if(json ==null || "".equals(json)){
				AppUtil.getInstance().log(1,"提交答案json为空","");
			}
			EpaperManager.getInstance().submitWork(json,
					new SubmitCallback(this, answer, callback, handler));
		}

	}

	/* 提交之后删除旧的作业 */
	void requestOldWork(Answer answer) {
		// The server reply for the old work id goes to AnswerSubmitCallback.
		EpaperManager.getInstance().coverOldWork(answer.getOldDoWorkId(),
				new AnswerSubmitCallback(this, answer));


	}

	/**
	 * Order: status and log text first, then the UI event, then an asynchronous save of the
	 * updated answer.
	 */
	void updateStatus(Answer answer, int status,
					  String log) {
		answer.setSubmitStatus(status);
		answer.setLogInfo(log);
		/**
		 * UI处理队列
		 */
		EventBusManager.getInstance().post(answer);
		enqueueUpload(answer);

	}

	/**
	 * Called by UploadProgressListener after the record has left pending, while the pending lock
	 * is still held.
	 */
	final void onPackageReady(String url, AnswerRecord record) {
		/*
		 * 发送提交作业
		 */
		if(TextUtils.isEmpty(url)){
			// An empty URL marks the answer failed (1) with the -102 message.
			record.answer.setDoWorkPackageUrl(url);
			updateStatus(record.answer, 1, buildErrorMessage(-102));

		}else{
			// The URL is stored and saved before the answer is posted.
			record.answer.setDoWorkPackageUrl(url);
			enqueueUpload(record.answer);
			postAnswer(record.answer, null ,null);
		}
	}

	private void enqueueUpload(Answer answer) {
		TaskExecutor.getInstance().execute(new AnswerSaveTask(this, answer),
				Thread.MAX_PRIORITY);
	}

	public AnswerRecord findTask(AnswerRecord answer) {
		return pending.contains(answer) ? pending.get(pending.indexOf(answer))
				: null;
	}

	/**
	 * Only records at status 100 have their upload cancelled and are set to status 1 with the -103
	 * message. Records stay in the list until release clears it.
	 */
	private void cancelAll() {
		synchronized (pending) {
			for (int i = 0; i < pending.size(); i++) {
				AnswerRecord task = pending.get(i);
				if (task.answer.getSubmitStatus() == 100) {
					OssUploadManager
							.getInstance()
							.cancelUpload(task.answer.getDoWorkLocalPath());
					updateStatus(task.answer, 1,
							buildErrorMessage(-103));
				}
			}
		}
	}

	/**
	 * 调用 不要再使用
	 */
	public void release() {
		// Cancelling comes before clearing so sending answers get a failed status. Removing the
		// listener stops callbacks reaching this dropped instance.
		cancelAll();
		pending.clear();
		OssUploadManager.getInstance().removeListener(progressListener);
		instance = null;
	}

	public List<AnswerRecord> getPending() {
		// Returns the live list, not a copy.
		return pending;
	}
}
