/*
 * Runs on the task executor after a successful submit. It deletes the answer's StudyRecordDB row
 * by its id as a string, then deletes the local package file.
 */
package com.caldario.epaper.modules.me.upload;

import com.caldario.epaper.modules.me.dao.db.db.StudyRecordDB;
import com.caldario.libs.utils.FileUtils;

class CleanupRunnable implements Runnable {
    final SubmitCallback callback;

    CleanupRunnable(SubmitCallback submitCallback) {
        callback = submitCallback;
    }

    @Override
    public void run() {
        StudyRecordDB.deleteDataById(callback.answer.get_id() + "");
        FileUtils.delete(callback.answer.getDoWorkLocalPath());
    }
}
