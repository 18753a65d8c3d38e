/*
 * Second step in restoring a sentence run. It puts the saved work records into the evaluator and
 * then restores the answer records with the same key. On failure it deletes the stored record
 * file, clears the records, empties the evaluator's sentences and work records, and goes straight
 * to loading sentence details.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.util.Log;

import com.caldario.epaper.util.ResourcePaths;
import com.caldario.libs.utils.CWSys;
import com.caldario.libs.utils.FileUtils;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

class WorkRecordsCallback extends BaseCallback {
    final BaseListenerWorkActivity activity;
    final String savedKey;

    WorkRecordsCallback(BaseListenerWorkActivity activity, String savedKey) {
        this.activity = activity;
        this.savedKey = savedKey;
    }

    /**
     * Accepts either list type and copies an ArrayList into a CopyOnWriteArrayList; null keeps the
     * records as they are. It then continues with restoreAnswerRecords.
     */
    @Override
    public void success(Object obj)
    {
        Log.d("caldario", "########获取做作业记录成功##########");
        CopyOnWriteArrayList list = null;
        if(obj instanceof CopyOnWriteArrayList)
        {
            list = (CopyOnWriteArrayList)obj;
        }
        else if(obj != null)
        {
            list = new CopyOnWriteArrayList();
            list.addAll((ArrayList)obj);
        }

        if (list != null)
        {
            activity.evaluator.workRecords = list;
            Log.i("lqi", "getSaveDoWorkRecord: " + activity.evaluator.workRecords.size());
        }
        activity.restoreAnswerRecords(savedKey);
    }

    @Override
    public void failed(int errorCode, Object obj)
    {
        // Passes to the one-argument path, so the error code is not used.
        failed(null);
    }

    @Override
    public void failed(Object obj)
    {
        Log.d("caldario", "########获取做作业记录失败 ##########");
        // The path comes from the UUID stored under doWorkUuidKey, so the record file for that key
        // is removed.
        FileUtils.delete(ResourcePaths.getRecordPath(CWSys.getSharedString(activity.doWorkUuidKey())));

        activity.clearRecords();
        activity.evaluator.sentences = new ArrayList();
        activity.evaluator.workRecords = new CopyOnWriteArrayList();

        // Answer records are skipped here, so the run starts again from empty records.
        activity.loadSentenceDetails(savedKey);
    }
}
