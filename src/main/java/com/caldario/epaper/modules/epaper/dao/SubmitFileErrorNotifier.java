/*
 * Posted when SubmitAnswerTask hits an IOException while writing or copying files; it fails the
 * caller with StringIds.error_file.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.StringIds;

class SubmitFileErrorNotifier implements Runnable {
    final SubmitAnswerTask task;

    SubmitFileErrorNotifier(SubmitAnswerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.failed(StringIds.error_file);
    }
}
