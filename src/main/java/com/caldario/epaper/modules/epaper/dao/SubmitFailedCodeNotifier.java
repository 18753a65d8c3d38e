package com.caldario.epaper.modules.epaper.dao;

/**
 * Same message as SubmitFailedNotifier. The error code is not passed on.
 */
class SubmitFailedCodeNotifier implements Runnable {
    final SubmitAnswerCallback submitCallback;

    SubmitFailedCodeNotifier(SubmitAnswerCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void run() {
        submitCallback.task.callback.failed("压缩作业出错，请稍后重试");
    }
}
