package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.epaper.modules.evaluate.bean.WordDetail;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

/**
 * Builds the listening screen's playlist from the file it read: a word list (resource type 1) or a
 * list of audio resources (type 2), and sets up the progress points.
 */
class ResourceLoadListener extends BaseCallback {
    final TheHearingActivity activity;

    ResourceLoadListener(TheHearingActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object data) {
        TheHearingActivity a = activity;
        if (a.resourceType == 1) {
            a.wordDetails.clear();
            a.wordDetails.addAll((List<WordDetail>) data);
            a.buildPlayList();
        } else {
            a.playList.clear();
            for (ModuleContent content : (List<ModuleContent>) data) {
                a.playList.add(a.basePath + content.getResourceFile());
            }
            a.totalCount = a.playList.size();
            a.currentIndex = 0;
            a.updateIndexText();
        }
        if (a.totalCount > 0) {
            a.progressBar.setPoint(a.totalCount);
            a.progressBar.initPoints();
            a.progressBar.invalidate();
        }
    }

    @Override
    public void failed(Object error) {
        if (error instanceof Integer) {
            activity.showToastError((Integer) error);
        } else {
            activity.showToastError(activity.getString(StringIds.no_resources));
        }
    }

    @Override
    public void failed(int code, Object error) {
        failed(error);
    }
}
