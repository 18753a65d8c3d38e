/*
 * Receives the word list read from the resource file and keeps either all of it or only the ids in
 * checkedResource. When at least one word remains, it sets up the speech controller with the saved
 * key and then updates progress with the resume position. A failure without an error code finishes
 * the screen and shows a toast.
 */
package com.caldario.epaper.modules.evaluate.ui;

import android.text.TextUtils;

import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.ArrayList;
import java.util.List;

class WordDetailLoadCallback extends BaseCallback {
    final WordReadActivity activity;
    final String savedKey;
    final int position;

    WordDetailLoadCallback(WordReadActivity wordReadActivity, String savedKey, int position) {
        activity  = wordReadActivity;
        this.savedKey = savedKey;
        this.position = position;
    }

    @Override
    public void success(Object obj)
    {
        super.success(obj);
        List<WordDetail> list = (List<WordDetail>) obj;
        if(!TextUtils.isEmpty(activity.checkedResource))
        {
            // Example: checkedResource "3,1" keeps the word matching 3 and then the one matching
            // 1, whatever their order in the file; ids with no match are dropped.
            String[] checkedResourceIds = activity.checkedResource.split(",");
            activity.wordDetails = new ArrayList<>();

            for (String wId : checkedResourceIds)
            {
                WordDetail probe = new WordDetail();
                probe.setwId(wId);
                // Only the word id is set on the probe, so matching rests on WordDetail.equals.
                int findIndex = list.indexOf(probe);
                if(findIndex != -1)
                {
                    activity.wordDetails.add(list.get(findIndex));
                }
            }
        }
        else
        {
            activity.wordDetails = list;
        }

        if (activity.wordDetails != null && !activity.wordDetails.isEmpty())
        {
            // The controller has to be set up before updateProgress, which reads its progress.
            activity.setupSpeechController(savedKey);
            activity.updateProgress(position);
        }
    }

    @Override
    public void failed(int errorCode, Object obj)
    {
    }

    @Override
    public void failed(Object obj)
    {
        // obj must be an Integer, which is handed to showToastError.
        activity.finish();
        activity.showToastError(((Integer)obj).intValue());
    }
}
