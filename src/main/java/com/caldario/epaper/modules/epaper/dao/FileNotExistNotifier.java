/*
 * Posted when the requested path does not exist; it reports StringIds.file_no_exist to the task's
 * callback if there is one.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.StringIds;

class FileNotExistNotifier implements Runnable {
    final FileReadTask task;

    FileNotExistNotifier(FileReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null != task.callback) {
            task.callback.failed(StringIds.file_no_exist);
        }
    }
}
