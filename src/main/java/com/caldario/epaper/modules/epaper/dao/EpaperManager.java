/*
 * Central entry point for e-paper data. Network calls pass straight to EpaperRequests, while file
 * reads and answer saving run on TaskExecutor at maximum thread priority and report back by
 * posting notifier Runnables to mainHandler. The instance is created lazily under a double-checked
 * lock, and release discards it along with any queued notifications. readFileText and
 * parseQrCodeUrls instead block the calling thread and return their text directly.
 */
package com.caldario.epaper.modules.epaper.dao;

import android.os.Handler;
import android.os.Looper;

import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.util.BomDetectingReader;
import com.caldario.epaper.modules.scan.bean.QRCodeInfo;
import com.caldario.epaper.util.AppUtil;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.libs.utils.CWLog;
import com.caldario.mobilelib.bean.Main;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.TaskExecutor;
import com.caldario.mobilelib.utils.ZipUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class EpaperManager {

    /**
     * Volatile so the unlocked check in getInstance never sees a partly constructed manager from
     * createInstance.
     */
    private static volatile EpaperManager instance;
    /**
     * Uses the looper of the thread that creates the singleton; every notifier posted by the file
     * and submit tasks runs on that thread.
     */
    Handler mainHandler = new Handler(Looper.myLooper());

    private EpaperManager() {
    }

    public static EpaperManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new EpaperManager();
        }
    }

    public void fetchServiceProducts(long schoolId, long serviceId, int page, int pageSize, BaseCallback callback) {
        EpaperRequests.fetchServiceProducts(schoolId, serviceId, page, pageSize, callback);
    }

    public void fetchCatalogues(String packageId, String cId, Object tag, BaseCallback callback) {
        EpaperRequests.fetchCatalogues(packageId, cId, tag, callback);

    }

    public void fetchUserWorks(int brandId, int page, int pageSize, BaseCallback callback) {
        EpaperRequests.fetchUserWorks(brandId, page, pageSize, callback);
    }

    public void setWorksRead(String workIds, BaseCallback callback) {
        EpaperRequests.setWorksRead(workIds, callback);
    }

    public void fetchQrInfo(String packageId, String cId, BaseCallback callback) {
        EpaperRequests.fetchQrInfo(packageId, cId, callback);
    }

    /**
     * SubmitCallback rewrites the messages for two error codes and logs coded failures before
     * forwarding them.
     */
    public void submitWork(String json, BaseCallback callback) {
        EpaperRequests.submitWork(json, new SubmitCallback(this, callback));
    }

    public void coverOldWork(String doWorkId, BaseCallback callback) {
        EpaperRequests.coverOldWork(doWorkId, callback);
    }

    /**
     * The callback gets the file text as a String, or a StringIds failure value, delivered through
     * mainHandler rather than on the executor thread.
     */
    public void readFileAsync(String filePath, BaseCallback callback) {
        TaskExecutor.getInstance().execute(new FileReadTask(this, filePath, callback),
                Thread.MAX_PRIORITY);
    }

    /**
     * The raw text from readFileAsync goes to a TypedFileCallback built with typeOfT and the
     * caller's callback.
     */
    public void readFileAsTyped(String filePath, Type typeOfT,
                                BaseCallback callback) {
        readFileAsync(filePath, new TypedFileCallback(this, callback, typeOfT));
    }

    /**
     * Blocking twin of FileReadTask. It returns "" for a missing file, the text read so far after
     * an exception, and "" when closing throws, because a return in finally overrides the earlier
     * return.
     */
    public String readFileText(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        BufferedReader in = null;
        StringBuffer sb = new StringBuffer();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new BufferedReader(new BomDetectingReader(fis, Charset
                    .defaultCharset().name()));
            // available() only sizes the chunk: a 300-byte file reads 300 chars per step, a
            // 5000-byte file 1024, and an empty file 1. Reading stops only when read returns -1.
            int expect = fis.available(); // 文件总长度
            int read = 0;// 已读长度
            // 空文件时步长至少取 1，否则 read 一直返回 0
            int bufferSize = Math.max(1, Math.min(expect, 1024)); // 最大读取步长
            char[] buffer;
            String chunk;
            while (true) {
                buffer = new char[bufferSize];
                read = in.read(buffer, 0, bufferSize);
                if (read == -1) {
                    break;
                }
                chunk = new String(buffer, 0, read);
                sb.append(chunk);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return sb.toString();
        } catch (Throwable e) {
            return sb.toString();
        } finally {
            try {
                if (fis != null)
                    fis.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Reads the chapter manifest as Main, then reads the QR code list file it names in the
     * resource directory. It joins the URLs of entries whose type is 9, each followed by a comma,
     * e.g. "u1,u2,", and returns "" when none match.
     */
    public String parseQrCodeUrls(String packageId, String resourceId) {
        StringBuffer qr = new StringBuffer();
        String path = ResourcePaths.getChapterPath(packageId, resourceId);
        Gson gson = new Gson();
        // For a missing file readFileText gives "", which Gson turns into null; that is why main
        // and qrList are null-checked.
        Main main = gson.fromJson(readFileText(path),
                Main.class);
        path = ResourcePaths.getResourceDir() + File.separator
                + (main == null ? "" : main.getQrCodeFile());
        Type listType = new QrCodeListType().getType();
        List<QRCodeInfo> qrList = (List<QRCodeInfo>) gson
                .fromJson(readFileText(path), listType);
        if (qrList != null)
            for (QRCodeInfo qrCode : qrList) {
                if (qrCode.getType() == 9) {
                    qr.append(qrCode.getUrl() + ",");
                }
            }
        return qr.toString();
    }



    /**
     * index picks the entry in module's resource list, and a null typeOfT serializes userAnswers
     * by their runtime class. createZip chooses zip-and-upload over saving a local study record.
     */
    public void saveAnswer(long recordId, String doWorkLocalPath, Answer answer,
                           List userAnswers, Type typeOfT, DownloadInfo downloadInfo,
                           com.caldario.epaper.modules.epaper.bean.Module module,
                           int index, boolean createZip, BaseCallback callback) {
        TaskExecutor.getInstance().execute(new SubmitAnswerTask(this, answer, module, index, downloadInfo, doWorkLocalPath, typeOfT, userAnswers, createZip, recordId, callback),
                Thread.MAX_PRIORITY);
    }

    /**
     * Zips the answer folder into a sibling archive, e.g. ".../answer" becomes ".../answer.zip",
     * and returns null when ZipUtils reports failure.
     */
    public String zipAnswerFile(String workPath) {
        List<String> paths = new ArrayList<String>();
        String answer = ResourcePaths.getAnswerFolderPath(workPath);
        paths.add(answer);
        answer = paths.get(0) + ".zip";
        boolean suc = ZipUtils.getInstance().zip(paths, answer);
        CWLog.d("debug", "生成zip包:" + suc);
        return suc ? answer : null;
    }

    public void saveAnswer(long recordId, String doWorkLocalPath,
                           Answer answer, List userAnswers, DownloadInfo downloadInfo, com.caldario.epaper.modules.epaper.bean.Module module,
                           int index, BaseCallback callback) {
        saveAnswer(recordId, doWorkLocalPath, answer, userAnswers, null, downloadInfo, module, index, true,
                callback);
    }

    /**
     * Logs at level 1; IgnoringCallback drops any failure of the log call.
     */
    public void logMessage(String message) {
        AppUtil.getInstance().log(1, message, "",
                new IgnoringCallback());
    }


    /**
     * Removes only notifiers already queued and clears the singleton, so the next getInstance
     * builds a new manager and handler.
     */
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        instance = null;
    }
}
