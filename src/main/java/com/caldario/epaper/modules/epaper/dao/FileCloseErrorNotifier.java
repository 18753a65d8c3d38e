/*
 * Posted when closing the read streams fails; it reports StringIds.error_file to the task's
 * callback if there is one.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.StringIds;

class FileCloseErrorNotifier implements Runnable {
    final FileReadTask task;

    FileCloseErrorNotifier(FileReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null != task.callback) {
            task.callback.failed(StringIds.error_file);
        }
    }
}
