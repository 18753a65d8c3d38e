/*
 * Posted after the local-save path inserts the study record; it passes the id returned by
 * StudyRecordDB.insertWorkData to the caller's success callback.
 */
package com.caldario.epaper.modules.epaper.dao;

class SubmitSuccessNotifier implements Runnable {
    final SubmitAnswerTask task;
    final long insertId;

    SubmitSuccessNotifier(SubmitAnswerTask task, long insertId) {
        this.task = task;
        this.insertId = insertId;
    }

    @Override
    public void run() {
        task.callback.success(insertId);
    }
}
