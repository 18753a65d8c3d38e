/*
 * Shows the missing-file toast; it is posted to the UI thread by the background answer-preparation
 * task.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.StringIds;

class FileMissingTask implements Runnable {
    final PrepareLocalPathTask task;

    FileMissingTask(PrepareLocalPathTask task) {
        this.task = task;
    }

    public void run() {
        this.task.parent.activity.showToastError(StringIds.file_no_exist);
    }
}
