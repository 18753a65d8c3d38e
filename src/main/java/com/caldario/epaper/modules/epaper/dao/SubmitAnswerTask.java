/*
 * Background job queued by EpaperManager.saveAnswer. It fills the Answer's metadata from the
 * chosen module resource and the download info, then writes the answer JSON, an optional reference
 * answer copy and the user answers JSON into the work folder. With createZip it zips the folder,
 * copies the archive into the upload directory and unzips it there, leaving the upload to
 * SubmitAnswerCallback. Without it the answer is inserted into StudyRecordDB. Results reach the
 * caller through notifiers posted to the manager's main handler.
 */
package com.caldario.epaper.modules.epaper.dao;

import android.text.TextUtils;
import android.util.Log;

import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.epaper.modules.me.dao.db.db.StudyRecordDB;
import com.caldario.epaper.util.ResourcePaths;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.libs.utils.FileUtils;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.ZipUtils;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

class SubmitAnswerTask implements Runnable {
    final EpaperManager manager;
    final Answer answer;
    final com.caldario.epaper.modules.epaper.bean.Module module;
    /**
     * Index into module.getResourceList(). When module is non-null, an out-of-range value throws
     * IndexOutOfBoundsException, which the IOException handler does not catch.
     */
    final int resourceContentIndex;
    final DownloadInfo downloadInfo;
    final String doWorkLocalPath;
    /**
     * Null means userAnswers is serialized by its runtime class.
     */
    final Type typeOfT;
    final List userAnswers;
    final boolean createZip;
    final long recordId;
    final BaseCallback callback;

    SubmitAnswerTask(EpaperManager manager, Answer answer, com.caldario.epaper.modules.epaper.bean.Module module, int resourceContentIndex, DownloadInfo downloadInfo, String doWorkLocalPath, Type typeOfT, List userAnswers, boolean createZip, long recordId, BaseCallback callback) {
        this.manager = manager;
        this.answer = answer;
        this.module = module;
        this.resourceContentIndex = resourceContentIndex;
        this.downloadInfo = downloadInfo;
        this.doWorkLocalPath = doWorkLocalPath;
        this.typeOfT = typeOfT;
        this.userAnswers = userAnswers;
        this.createZip = createZip;
        this.recordId = recordId;
        this.callback = callback;
    }

    @Override
    public void run() {
        Gson gson = new Gson();
        answer.setJsonVersion("1.0");
        answer.setUserAnswer("userAnswer.json");
        answer.setCreateTime(System.currentTimeMillis());
        answer.setBrandId(EApplication.readyState);
        String refPath = null;
        if (null != module) {
            ModuleContent resourceContent = module.getResourceList().get(resourceContentIndex);
            int moduleId = module.getModuleInfo().getModuleId();
            // Only module id 15 sets refPath and the refAnswer name, so the reference answer copy
            // below happens only then.
            if (moduleId == 15) {
                refPath = ResourcePaths.getResourceDir() + File.separator + resourceContent.getRefAnswerFile();
                answer.setRefAnswer("refAnswer.json");
            }
            answer.setResourceName(resourceContent.getResourceName());
            answer.setVersionId(resourceContent.getVersionId());
            answer.setParentVersionId(resourceContent.getParentVersionId());
            answer.setModuleId(moduleId);
            answer.setResourceType(resourceContent.getResourceType());
        }
        // Without download info, the package and chapter ids keep whatever values answer already
        // had.
        if (null != downloadInfo) {
            answer.setPackageId(downloadInfo.getPackageId());
            answer.setcId(downloadInfo.getChapterId());
        }

        try {
            // Written before setWorkAnswers below, so this file holds the answer without the user
            // answers JSON produced a few lines later.
            FileUtils.save(gson.toJson(answer), ResourcePaths.getAnswerJsonPath(doWorkLocalPath));
            if (null != refPath) {
                //拷贝参考答案
                FileUtils.copyFile(refPath, ResourcePaths.getRefAnswerPath(doWorkLocalPath));
            }
            String workAnswer;
            if (null == typeOfT) {
                workAnswer = gson.toJson(userAnswers);
            } else {
                workAnswer = gson.toJson(userAnswers, typeOfT);
            }
            if (typeOfT != null) {
                Log.d("copyonwrite", "######## type#############" + typeOfT);
                Log.d("copyonwrite", "######## userAnswersList.getClass()#############" + userAnswers.getClass());

            }
            FileUtils.save(workAnswer, ResourcePaths.getUserAnswerPath(doWorkLocalPath));

            answer.setWorkAnswers(workAnswer);
            if (createZip) {
                String zip = manager.zipAnswerFile(doWorkLocalPath);
                // A null or empty path and an existing but zero-length archive are logged
                // separately. Both then lead to SubmitNullNotifier, which fails the caller with a
                // null message.
                if (TextUtils.isEmpty(zip)) {
                    manager.logMessage("EpaperDao 469 提交作业  压缩包为空");
                }
                if (!TextUtils.isEmpty(zip) && new File(zip).length() <= 0) {
                    manager.logMessage("EpaperDao 475 提交作业  压缩包大小小于0");
                }

                if (TextUtils.isEmpty(zip) || new File(zip).length() <= 0) {

                    manager.mainHandler.post(new SubmitNullNotifier(this));
                } else {
                    // The archive is copied into the upload directory under its own name and
                    // unzipped there; SubmitAnswerCallback receives the original zip path, not the
                    // copy.
                    File zippedFile = new File(zip);
                    String targetPath = ResourcePaths.getUploadDir() + File.separator + zippedFile.getName();
                    FileUtils.copyFile(zip, targetPath);

                    ZipUtils.getInstance().unzip(targetPath, ResourcePaths.getUploadDir(), new SubmitAnswerCallback(this, zip));
                }
            } else {
                // Local-save path: the work folder is recorded on answer, and the id from
                // insertWorkData is posted as the success result.
                answer.setDoWorkLocalPath(doWorkLocalPath);
                long id = StudyRecordDB.insertWorkData(answer);
                manager.mainHandler.post(new SubmitSuccessNotifier(this, id));
            }
        } catch (IOException e) {
            // Any IOException from saving or copying ends here with StringIds.error_file.
            e.printStackTrace();
            manager.mainHandler.post(new SubmitFileErrorNotifier(this));
        }
    }
}
