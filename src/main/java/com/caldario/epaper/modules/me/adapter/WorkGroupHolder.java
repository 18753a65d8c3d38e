/*
 * Holds the views of one work row. The view fields start null and are set after construction.
 */
package com.caldario.epaper.modules.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one work (a group) of the homework list.
 */
class WorkGroupHolder {
    final MyWorkAdapter adapter;
    TextView timeTv;
    View canceledView;
    ImageView msgIv;
    View spaceView;

    WorkGroupHolder(MyWorkAdapter adapter) {
        this.adapter = adapter;
    }
}
