/*
 * Second step of loading a work in the browser activity. It receives the parsed module list and
 * picks the entry that matches the work. It stores that entry's resource file path on the activity
 * and asks for the answers already given. A missing entry, or any failure, ends in the activity's
 * load-error display instead.
 */
package com.caldario.epaper.modules.epaper.ui;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

/**
 * The chapter's modules: finds the work's resource among them, then reads the answers given.
 */
class ContentFileCallback extends BaseCallback {
    final DoWorkBrowerActivity activity;

    ContentFileCallback(DoWorkBrowerActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void success(Object result) {
        // The cast holds only if the content-file request delivers a List of Module; a null match
        // counts as no resources for this work.
        ModuleContent content = activity.findMatchingContent((List<Module>) result);
        if (content == null) {
            activity.showLoadError(StringIds.no_resources);
            return;
        }
        // Kept on the activity as well as passed along, so other activity code can read the same
        // path.
        activity.pendingPath = content.getResourceFile();
        activity.fetchAnswerSheet(activity.pendingPath);
    }

    @Override
    public void failed(Object error) {
        activity.showLoadError(error);
    }

    @Override
    public void failed(int code, Object error) {
        activity.showLoadError(error);
    }
}
