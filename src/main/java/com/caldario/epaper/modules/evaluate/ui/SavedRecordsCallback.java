/*
 * Second step in restoring a word reading run. Saved answer records become the controller's
 * recordList, and their count is both its progress and the resume position passed to
 * loadWordDetails. Every path ends by loading word details with the saved key.
 */
package com.caldario.epaper.modules.evaluate.ui;

import com.caldario.mobilelib.callback.BaseCallback;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

class SavedRecordsCallback extends BaseCallback {
    final WordReadActivity activity;
    final String savedKey;

    SavedRecordsCallback(WordReadActivity wordReadActivity, String savedKey) {
        activity  = wordReadActivity;
        this.savedKey = savedKey;
    }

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
            list.addAll((ArrayList)obj);
        }

        int position = 0;
        if (list != null)
        {
            activity.speechController.recordList = list;
            // Example: 3 saved answers set position and progress to 3, so the counter later shows
            // word 4.
            position = list.size();
            activity.speechController.progress = position;
        }
        activity.loadWordDetails(savedKey,position);
    }

    @Override
    public void failed(int errorCode, Object obj)
    {
        // This path leaves the controller's progress unchanged, while the one-argument path resets
        // it to 0.
        activity.loadWordDetails(savedKey, 0);
    }

    @Override
    public void failed(Object obj)
    {
        activity.speechController.progress = 0;
        activity.loadWordDetails(savedKey, 0);
    }
}
