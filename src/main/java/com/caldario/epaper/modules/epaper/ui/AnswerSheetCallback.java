/*
 * Chains two reads for the work screen: once userAnswer.json is read, its text goes to the page,
 * and then pendingFile is fetched from the resource folder. A failed read skips only the first
 * step.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.util.ResourcePaths;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.File;

/**
 * The answers given (userAnswer.json of the work's answer folder): the page gets them as
 * "answer", then the work itself is read. Without answers the work is still shown.
 */
class AnswerSheetCallback extends BaseCallback {
    final DoWorkBrowerActivity activity;
    final String pendingFile;

    AnswerSheetCallback(DoWorkBrowerActivity activity, String pendingFile) {
        this.activity = activity;
        this.pendingFile = pendingFile;
    }

    @Override
    public void success(Object result) {
        activity.setPageData("answer", (String) result);
        // pendingFile is relative to the resource folder, so /res with work/1.json gives
        // /res/work/1.json.
        activity.fetchResource(ResourcePaths.getResourceDir() + File.separator + pendingFile);
    }

    @Override
    public void failed(Object error) {
        activity.fetchResource(ResourcePaths.getResourceDir() + File.separator + pendingFile);
    }

    @Override
    public void failed(int code, Object error) {
        // The coded failure ends the same way: the code is dropped and the work is still fetched.
        failed(error);
    }
}
