/*
 * Wraps the caller's callback for submitWork. Successes and message-only failures pass through,
 * while coded failures are relabelled, logged and forwarded.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.util.AppUtil;
import com.caldario.mobilelib.callback.BaseCallback;

class SubmitCallback extends BaseCallback {
    final EpaperManager manager;
    final BaseCallback callback;

    SubmitCallback(EpaperManager manager, BaseCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void success(Object result) {
        callback.success(result);
    }

    @Override
    public void failed(int errorCode, Object errorMsg) {
        // Code 5152 always becomes "未加入班级！" and 5158 becomes "试卷编码不存在！", whatever the server sent.
        // Other codes keep String.valueOf(errorMsg), so a null message becomes "null".
        String error = String.valueOf(errorMsg);
        switch (errorCode) {
            case 5152:
                error = "未加入班级！";
                break;
            case 5158:
                error = "试卷编码不存在！";
                break;
        }
        AppUtil.getInstance().log(1, "提交作业答案：" + error + "errorCode:" + errorCode, "");
        callback.failed(errorCode, error);
    }

    @Override
    public void failed(Object errorMsg) {
        callback.failed(errorMsg);
    }
}
