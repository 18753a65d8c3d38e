/*
 * Receives the sentence details read for a BaseListenerWorkActivity and narrows them to
 * checkedResource when that is set. When at least one sentence remains, it sets up the evaluator
 * and shows the sentences with the saved key. A failure without an error code closes the screen
 * and shows an error toast.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.text.TextUtils;

import com.caldario.epaper.modules.evaluate.bean.SentencesDetail;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

class SentenceDetailLoadCallback extends BaseCallback {
    final BaseListenerWorkActivity activity;
    final String savedKey;

    SentenceDetailLoadCallback(BaseListenerWorkActivity activity, String savedKey) {
        this.activity = activity;
        this.savedKey = savedKey;
    }

    @Override
    public void success(Object obj)
    {
        super.success(obj);
        List<SentencesDetail> list = (List<SentencesDetail>) obj;
        if(!TextUtils.isEmpty(activity.checkedResource))
        {
            // checkedResource is a comma-separated id list. The kept sentences follow its order,
            // not the file order, and ids with no match are skipped.
            String[] checkedResourceIds = activity.checkedResource.split(",");
            activity.sentencesDetails = new ArrayList();

            for(String wId : checkedResourceIds)
            {
                SentencesDetail probe = new SentencesDetail();
                probe.setVersionId(wId);
                // The probe carries only the version id, so whether it matches depends on how
                // SentencesDetail.equals compares.
                int findIndex = list.indexOf(probe);
                if(findIndex != -1)
                {
                    activity.sentencesDetails.add(list.get(findIndex));
                }
            }
        }
        else
        {
            activity.sentencesDetails = list;
        }

        // The evaluator is set up before showSentences, and only when at least one sentence exists.
        if (activity.sentencesDetails != null && !activity.sentencesDetails.isEmpty())
        {
            activity.setupEvaluator();
            activity.showSentences(savedKey);
        }
    }

    /**
     * A failure that comes with an error code gets no handling here.
     */
    @Override
    public void failed(int errorCode, Object obj)
    {
    }

    @Override
    public void failed(Object obj)
    {
        // obj must be an Integer, which is passed to showToastError once the activity has been
        // told to finish.
        activity.finish();
        activity.showToastError(((Integer)obj).intValue());
    }
}
