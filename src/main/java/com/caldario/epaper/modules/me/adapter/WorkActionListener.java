/*
 * Forwards a click on a content's listen or read-again button to the adapter's action listener,
 * together with the work and the content bound at construction.
 */
package com.caldario.epaper.modules.me.adapter;

import android.view.View;

import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.me.bean.MyWork;
import com.caldario.epaper.modules.me.bean.WorkContents;

/**
 * The listen and read-again buttons of one content, handed to the adapter's action listener.
 */
class WorkActionListener implements View.OnClickListener {
    final MyWorkAdapter adapter;
    final MyWork work;
    final WorkContents contents;

    WorkActionListener(MyWorkAdapter adapter, MyWork work, WorkContents contents) {
        this.adapter = adapter;
        this.work = work;
        this.contents = contents;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set on the adapter after rows were bound
        // still gets the clicks. With none set, clicks do nothing.
        if (adapter.actionListener == null) {
            return;
        }
        // One instance can serve both buttons; any other view id is ignored.
        if (v.getId() == ResourceIds.item_my_work_repeat_audio) {
            adapter.actionListener.onRepeatAudio(work, contents);
        } else if (v.getId() == ResourceIds.item_my_work_repeat_again) {
            adapter.actionListener.onRepeatAgain(work, contents);
        }
    }
}
