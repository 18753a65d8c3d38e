/*
 * Downloads zip archives and unpacks them into the resource directory. addDownload records the
 * DownloadInfo in downloadTasks and runs a DownloadRunnable on the executor. Its DownloadCallback
 * calls unzipDownload, and the resulting UnzipRunnable and UnzipCallback extract the file and
 * report the result. downloadTasks is shared with those callbacks, which remove a task after a
 * failed download or a finished unzip.
 */
package com.caldario.epaper.modules.me.upload;

import android.text.TextUtils;

import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.libs.utils.volley.AsyncDownload;
import com.caldario.mobilelib.utils.DirectoryUtils;
import com.caldario.mobilelib.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 压缩包下载，解压，删除
 */
public class ZipDownloadManager {
	/**
	 * Log tag shared by the unzip classes.
	 */
	public static String TAG = ZipDownloadManager.class.getSimpleName();
	public final static String logDir = DirectoryUtils.getLogDir();
	public final static String tempDir = DirectoryUtils.getTempDir();

	/**
	 * 待下载的任务列表
	 */
	List<DownloadInfo> downloadTasks = new ArrayList<DownloadInfo>();
	AsyncDownload downloader;

	private static ZipDownloadManager instance;

	private ZipDownloadManager() {
		downloader = AsyncDownload.getInstance();
	}

	public static ZipDownloadManager getInstance() {
		if (instance == null) {
			synchronized (ZipDownloadManager.class) {
				if (instance == null)
					instance = new ZipDownloadManager();
			}
		}
		return instance;
	}

	public void addDownload(DownloadInfo info) {
		String url = info.getUrl();
		String path = info.getSavePath();
		// A missing URL or save path is dropped without any status or event.
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(url)) {
			return;
		}
		// The list gets no duplicate entry, but the download still starts on every call, even for
		// a task already listed.
		if (downloadTasks.indexOf(info) == -1) {
			downloadTasks.add(info);
		}
		TaskExecutor.getInstance().execute(new DownloadRunnable(this, url, path, info), Thread.MAX_PRIORITY);
	}

	final void unzipDownload(DownloadInfo info) {
		// The unzipping status is set before the unzip is posted to the executor.
		info.setStatus(DownloadInfo.STATUS_UNZIPPING);
		TaskExecutor.getInstance().execute(new UnzipRunnable(this, info), Thread.MAX_PRIORITY);
	}


}
