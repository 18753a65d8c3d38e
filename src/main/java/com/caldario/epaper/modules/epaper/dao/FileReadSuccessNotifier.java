/*
 * Runs on the main handler after a clean read and close. It logs the text at debug level, then
 * passes it as a String to the task's callback if one exists.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.libs.utils.CWLog;

class FileReadSuccessNotifier implements Runnable {
    final FileReadTask task;
    final StringBuffer buffer;

    FileReadSuccessNotifier(FileReadTask task, StringBuffer buffer) {
        this.task = task;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        CWLog.d("debug", "a1：" + buffer);
        if (null != task.callback) {
            task.callback.success(buffer.toString());
        }
    }
}
