/*
 * Posted when reading throws IOException; it reports StringIds.error_file, the same value a close
 * failure uses.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.StringIds;

class FileReadErrorNotifier implements Runnable {
    final FileReadTask task;

    FileReadErrorNotifier(FileReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (null != task.callback) {
            task.callback.failed(StringIds.error_file);
        }
    }
}
