/*
 * Handles the submit reply for one Answer. On success it marks the answer 101, posts it for the UI
 * and deletes its DB row and package file in the background. For module 5 with a non-empty old
 * work id, success first asks the server to cover the old work. On failure it sets status 2 or the
 * server's error code, logs the failure, and forwards it to the caller's callback on the caller's
 * handler when both were given.
 */
package com.caldario.epaper.modules.me.upload;

import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.caldario.epaper.modules.epaper.bean.Answer;
import com.caldario.epaper.util.AppUtil;
import com.caldario.eventbus.EventBusManager;
import com.caldario.libs.utils.CWLog;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.TaskExecutor;

class SubmitCallback extends BaseCallback {
    final Answer answer;
    final BaseCallback callback;
    final AnswerUploader owner;
    final Handler handler;

    SubmitCallback(AnswerUploader owner, Answer answer, BaseCallback callback, Handler handler) {
        this.owner = owner;
        this.answer = answer;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void success(Object result) {
        if (answer.getModuleId() == 5) {
            if(!TextUtils.isEmpty(answer.getOldDoWorkId())){
                owner.requestOldWork(answer);
            }
        }
        answer.setSubmitStatus(101);
        EventBusManager.getInstance().post(answer);
        CWLog.d("debug","答案提交成功！");
        // Cleanup runs only after the success status is posted.
        TaskExecutor.getInstance().execute(new CleanupRunnable(this), Thread.MAX_PRIORITY);
    }

    @Override
    public void failed(Object errorInfo) {
        // An AuthFailureError maps to -100; any other object, null included, maps to -101.
        owner.updateStatus(answer, 2,
                owner.buildErrorMessage((errorInfo instanceof AuthFailureError) ? -100
                        : -101));
        String log = "提交作业答案接口失败返回:"

                + ((errorInfo instanceof AuthFailureError) ? "用户token过期" : "提交答案接口连接失败");

        AppUtil.getInstance().log(1,
                log, "");
        if (callback != null && handler != null) {
            handler.post(new FailedRunnable(this, errorInfo));
        }
    }

    @Override
    public void failed(int errorCode, Object errorInfo) {
        // The server code itself becomes the submit status. A later submit of an answer at 5152
        // therefore takes the direct post branch.
        owner.updateStatus(answer, errorCode,
                owner.buildErrorMessage(errorCode));
        String log = "提交作业接口失败：" + "errorCode:" + errorCode + "错误信息："

                + errorInfo;

        AppUtil.getInstance().log(1,
                log, "");
        if (callback != null && handler != null) {
            handler.post(new FailureCodeRunnable(this, errorCode, errorInfo));
        }
    }
}
