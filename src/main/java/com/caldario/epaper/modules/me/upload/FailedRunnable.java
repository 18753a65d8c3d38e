/*
 * Posted on the caller's Handler by SubmitCallback.failed(Object), so the caller's callback gets
 * the error on that handler's thread.
 */
package com.caldario.epaper.modules.me.upload;

class FailedRunnable implements Runnable {
    final Object errorInfo;
    final SubmitCallback callback;

    FailedRunnable(SubmitCallback submitCallback, Object errorInfo) {
        callback = submitCallback;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        callback.callback.failed(errorInfo);
    }
}
