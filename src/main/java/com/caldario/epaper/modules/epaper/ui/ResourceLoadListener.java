/*
 * Fills TheHearingActivity's playback state from the parsed data, choosing the path by
 * resourceType, then sizes the progress bar to totalCount. Any failure becomes an error toast.
 */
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
        // The words replace the previous word list, and buildPlayList derives the playlist from
        // them. This branch does not itself set totalCount or currentIndex.
        if (activity.resourceType == 1) {
            activity.wordDetails.clear();
            activity.wordDetails.addAll((List<WordDetail>) data);
            activity.buildPlayList();
        } else {
            activity.playList.clear();
            for (ModuleContent content : (List<ModuleContent>) data) {
                // Each path is basePath joined directly to the resource file, so basePath needs
                // its own trailing separator: "/a/" and "b.mp3" give "/a/b.mp3".
                activity.playList.add(activity.basePath + content.getResourceFile());
            }
            activity.totalCount = activity.playList.size();
            activity.currentIndex = 0;
            activity.updateIndexText();
        }
        // With no entries, the progress bar keeps its previous points.
        if (activity.totalCount > 0) {
            activity.progressBar.setPoint(activity.totalCount);
            activity.progressBar.initPoints();
            activity.progressBar.invalidate();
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
