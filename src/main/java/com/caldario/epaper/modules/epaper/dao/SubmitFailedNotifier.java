/*
 * Posted by SubmitAnswerCallback when unzipping fails; it reports a fixed compression-error retry
 * message to the original caller's callback.
 */
package com.caldario.epaper.modules.epaper.dao;

class SubmitFailedNotifier implements Runnable {
    final SubmitAnswerCallback submitCallback;

    SubmitFailedNotifier(SubmitAnswerCallback submitCallback) {
        this.submitCallback = submitCallback;
    }

    @Override
    public void run() {
        submitCallback.task.callback.failed("压缩作业出错，请稍后重试");
    }
}
