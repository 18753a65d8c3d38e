/*
 * Posted when zipping yields no path or an empty archive; it fails the caller with a null message.
 */
package com.caldario.epaper.modules.epaper.dao;

class SubmitNullNotifier implements Runnable {
    final SubmitAnswerTask task;

    SubmitNullNotifier(SubmitAnswerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.failed(null);
    }
}
