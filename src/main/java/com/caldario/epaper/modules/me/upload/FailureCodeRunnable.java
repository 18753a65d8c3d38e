/*
 * Posted on the caller's Handler by SubmitCallback.failed(int, Object), so the caller's callback
 * gets the code and info on that handler's thread, after the status has already changed.
 */
package com.caldario.epaper.modules.me.upload;

class FailureCodeRunnable implements Runnable {
    final SubmitCallback callback;
    final int errorCode;
    final Object errorInfo;

    FailureCodeRunnable(SubmitCallback submitCallback, int errorCode, Object errorInfo) {
        callback = submitCallback;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        callback.callback.failed(errorCode, errorInfo);
    }
}
