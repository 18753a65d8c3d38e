/*
 * First restore step for word reading. It loads the saved work records into the speech controller
 * and then restores the answer records. On failure it shows an error toast, caches empty records
 * and loads the words from position 0.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.widget.Toast;

import com.caldario.libs.widget.CWToast;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.concurrent.CopyOnWriteArrayList;

class WordRecordLoadCallback extends BaseCallback {
    final WordReadActivity activity;
    final String savedKey;

    WordRecordLoadCallback(WordReadActivity wordReadActivity, String savedKey) {
        activity  = wordReadActivity;
        this.savedKey = savedKey;
    }

    @Override
    public void success(Object obj)
    {
        // The result is cast straight to CopyOnWriteArrayList, with no ArrayList conversion as in
        // SavedRecordsCallback.
        CopyOnWriteArrayList list = (CopyOnWriteArrayList) obj;
        if (list != null)
        {
            activity.speechController.workRecords = list;
        }
        activity.restoreAnswerRecords(savedKey);
    }

    @Override
    public void failed(int errorCode, Object obj)
    {
        failed(null);
    }

    @Override
    public void failed(Object obj)
    {
        CWToast.makeText(activity, "获取保存的单词记录失败", Toast.LENGTH_LONG, true)
                .setToastType(CWToast.TYPE_ERROR)
                .show();

        // The saved answers are skipped, and the run restarts from the first word with no saved
        // key.
        activity.cacheRecords(null, null, null, 0);
        activity.loadWordDetails(null, 0);
    }
}
