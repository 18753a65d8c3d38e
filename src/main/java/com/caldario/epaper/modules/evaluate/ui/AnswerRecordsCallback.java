/*
 * Puts saved answer records into the evaluator of a BaseListenerWorkActivity, then carries on with
 * loading sentence details using the same saved key.
 */
package com.caldario.epaper.modules.evaluate.ui;

import com.caldario.mobilelib.callback.BaseCallback;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

class AnswerRecordsCallback extends BaseCallback {

    final BaseListenerWorkActivity activity;
    final String savedKey;

    AnswerRecordsCallback(BaseListenerWorkActivity activity, String savedKey) {
        this.activity = activity;
        this.savedKey = savedKey;
    }

    /**
     * The saved answer count becomes evaluator.progress, so 4 answers resume at sentence 5. Both
     * paths end in loadSentenceDetails.
     */
    @Override
    public void success(Object obj)
    {
        CopyOnWriteArrayList list = null;
        if(obj instanceof CopyOnWriteArrayList)
        {
            list = (CopyOnWriteArrayList)obj;
        }
        else
        {
            list = new CopyOnWriteArrayList();
            // Any other result is cast to ArrayList and copied, so the evaluator gets a
            // CopyOnWriteArrayList either way.
            list.addAll((ArrayList)obj);
        }
        if (list != null)
        {
            activity.evaluator.recordList = list;
            activity.evaluator.progress = list.size();
        }
        activity.loadSentenceDetails(savedKey);
    }


    @Override
    public void failed(int errorCode, Object obj)
    {
        // Passes to the one-argument failure path, so the error code plays no part.
        failed(null);
    }


    @Override
    public void failed(Object obj)
    {
        // On failure the evaluator starts with empty sentences and work records; recordList and
        // progress are not set here.
        activity.evaluator.sentences = new ArrayList();
        activity.evaluator.workRecords = new CopyOnWriteArrayList();
        activity.loadSentenceDetails(savedKey);
    }
}
