package com.caldario.epaper.modules.epaper.dao;

/**
 * Same message as SubmitFailedNotifier. The error code is not passed on.
 */
class SubmitFailedCodeNotifier implements Runnable {
    final SubmitAnswerCallback callbackHolder;

    SubmitFailedCodeNotifier(SubmitAnswerCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void run() {
        callbackHolder.task.callback.failed("压缩作业出错，请稍后重试");
    }
}
