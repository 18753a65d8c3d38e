/*
 * Runs on a thread of its own and passes one page of completed records, with the callback's
 * activity, to the study-record database's refill method.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.modules.me.dao.db.db.StudyRecordDB;

import java.util.List;

class ReFillListTask implements Runnable {
    final List pageList;
    final CompletedRecordsCallback callback;

    ReFillListTask(CompletedRecordsCallback callback, List list) {
        this.callback = callback;
        this.pageList = list;
    }

    public void run() {
        StudyRecordDB.reFillCompeletedList(this.callback.activity, this.pageList);
    }
}
