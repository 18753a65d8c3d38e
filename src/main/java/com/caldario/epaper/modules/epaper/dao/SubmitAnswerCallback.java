/*
 * Handles the outcome of unzipping the answer archive in SubmitAnswerTask. On success it stores
 * the zip path on the answer and hands the answer to AnswerUploader with the record id, the
 * caller's callback and the main handler. Either failure form posts SubmitFailedNotifier and logs
 * the message.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.modules.me.upload.AnswerUploader;
import com.caldario.mobilelib.callback.BaseCallback;

class SubmitAnswerCallback extends BaseCallback {
    final SubmitAnswerTask task;
    final String workPath;

    SubmitAnswerCallback(SubmitAnswerTask task, String workPath) {
        this.task = task;
        this.workPath = workPath;
    }

    @Override
    public void success(Object result) {
        // workPath here is the zip file path passed by SubmitAnswerTask, not the work folder.
        task.answer.setDoWorkLocalPath(workPath);
        AnswerUploader.getInstance().submit(task.answer, task.recordId,
                task.callback, task.manager.mainHandler);
        task.manager.logMessage("EpaperDao 497 提交作业  压缩成功 压缩包正常 " + result);

    }

    @Override
    public void failed(Object errorMsg) {
        task.manager.mainHandler.post(new SubmitFailedNotifier(this));

        task.manager.logMessage("EpaperDao 508 提交作业   压缩作业出错，请稍后重试" + errorMsg);
    }

    @Override
    public void failed(int errorCode, Object errorMsg) {
        task.manager.mainHandler.post(new SubmitFailedNotifier(this));
        task.manager.logMessage("EpaperDao 521 提交作业   压缩作业出错，请稍后重试" + errorMsg);
    }
}
