package com.caldario.epaper.modules.epaper.dao;

/**
 * Reports an unpack failure to the caller with a fixed message.
 */
class SubmitFailedNotifier implements Runnable {
    final SubmitAnswerCallback callbackHolder;

    SubmitFailedNotifier(SubmitAnswerCallback callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void run() {
        callbackHolder.task.callback.failed("压缩作业出错，请稍后重试");
    }
}
