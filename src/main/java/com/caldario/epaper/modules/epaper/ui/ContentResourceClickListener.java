/*
 * Item-click handler for a chapter's resource list. The tapped position picks a ModuleContent from
 * the module, and the module id chooses which screen ActivityNavigator opens. The download info
 * from the hosting activity's intent is passed along. Every branch reuses the tapped position as
 * the index into the module's resource list, and module ids not listed do nothing.
 */
package com.caldario.epaper.modules.epaper.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;
import com.caldario.epaper.util.download.DownloadInfo;

/**
 * Opens a resource of the chapter by its module: repeat reading (10) of words or, for the sentence
 * type, of sentences; the listen-and-speak work (15); listening to its words (5) or its audio (30).
 * Works opened here are the user's own study (work id "0").
 */
public class ContentResourceClickListener implements AdapterView.OnItemClickListener {
    /**
     * Resource type id that marks sentence content within module 10; it is package-visible so
     * other classes here can compare against it.
     */
    static final String SENTENCE_TYPE = "992a5055-e9d0-453f-ab40-666b4d7030bb";
    /**
     * Request code that the opened work screens return their result under.
     */
    private static final int REQUEST_WORK = 1;
    /**
     * Repeat-read mode passed to both read screens.
     */
    private static final int PLAY_THEN_REPEAT = 1;

    private final Activity activity;
    private final Module module;

    public ContentResourceClickListener(Activity activity, Module module) {
        this.activity = activity;
        this.module = module;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read from the host activity's intent at click time, so the activity must have been
        // started with this extra for the opened screen to receive it.
        DownloadInfo info = (DownloadInfo) activity.getIntent().getSerializableExtra("INTENT_FLAG_DOWNLOAD_INFO");
        // The position indexes the module's resource list directly, so the list shown must be in
        // the same order as getResourceList().
        ModuleContent content = module.getResourceList().get(position);
        switch (module.getModuleInfo().getModuleId()) {
            case 10:
                if (SENTENCE_TYPE.equals(content.getResourceType())) {
                    ActivityNavigator.openSentenceRead(StringIds.go_back, activity, "0", info, module, null, "",
                            position, PLAY_THEN_REPEAT, REQUEST_WORK);
                } else {
                    ActivityNavigator.openWordRead(StringIds.go_back, activity, "0", info, module, null, "",
                            position, PLAY_THEN_REPEAT, REQUEST_WORK);
                }
                break;
            case 15:
                ActivityNavigator.openListenSpeakWork(StringIds.go_back, activity, "0", info, module, position,
                        "", "", 0, null, REQUEST_WORK);
                break;
            // Both listening modules open the same hearing screen; it gets no request code, so no
            // result comes back here.
            case 5:
            case 30:
                ActivityNavigator.openTheHearing(StringIds.go_back, activity, info, module, position);
                break;
            default:
                break;
        }
    }
}
