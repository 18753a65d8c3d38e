/*
 * Runs on the caller's handler and calls success with null data as the signal that the answer was
 * saved and its upload began; no result object is passed.
 */
package com.caldario.epaper.modules.me.upload;

import com.caldario.mobilelib.callback.BaseCallback;

/**
 * Tells the caller, on its handler, that the answer is saved and its upload has started; the
 * record screens follow the rest.
 */
class SaveNotifier implements Runnable {
    final AnswerUploader owner;
    final BaseCallback callback;

    SaveNotifier(AnswerUploader owner, BaseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.success(null);
    }
}
