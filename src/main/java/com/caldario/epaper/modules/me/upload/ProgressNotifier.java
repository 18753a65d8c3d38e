/*
 * Posted to the caller's handler, it reports success to callback with null data, so the caller is
 * told on that handler's thread.
 */
package com.caldario.epaper.modules.me.upload;

import com.caldario.mobilelib.callback.BaseCallback;

/**
 * Tells the caller, on its handler, that an answer whose package is already uploaded is being
 * sent.
 */
class ProgressNotifier implements Runnable {
    final AnswerUploader owner;
    final BaseCallback callback;

    ProgressNotifier(AnswerUploader owner, BaseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.success(null);
    }
}
