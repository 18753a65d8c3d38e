/*
 * First step in restoring a sentence run for a BaseListenerWorkActivity. It puts the saved
 * sentence records into the evaluator, then passes the saved key to restoreWorkRecords.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.util.Log;

import com.caldario.mobilelib.callback.BaseCallback;

import java.util.ArrayList;

/**
 * Both success and failure continue to restoreWorkRecords. A null result leaves the evaluator's
 * existing sentences untouched.
 */
class SentenceRecordsCallback extends BaseCallback {
    final BaseListenerWorkActivity activity;
    final String savedKey;

    SentenceRecordsCallback(BaseListenerWorkActivity activity, String savedKey) {
        this.activity = activity;
        this.savedKey = savedKey;
    }

    @Override
    public void success(Object obj)
    {
        Log.d("caldario", "########获取保存的句子记录成功##########");
        // The result is cast straight to ArrayList, so another list type would throw here.
        ArrayList list = (ArrayList) obj;
        if (list != null)
        {
            activity.evaluator.sentences = list;
            Log.d("lqi", "获取保存的句子记录：" + activity.evaluator.sentences.size());
        }
        activity.restoreWorkRecords(savedKey);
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
        Log.d("caldario", "########获取保存的句子记录失败##########");
        activity.restoreWorkRecords(savedKey);
    }
}
