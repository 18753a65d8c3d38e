/*
 * Holds the views of one content row so they are found only once. Only the adapter is fixed at
 * construction; the view fields stay null until they are assigned.
 */
package com.caldario.epaper.modules.me.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * The views of one content of a work in the homework list.
 */
class WorkChildHolder {
    final MyWorkAdapter adapter;
    View canceledView;
    TextView nameTv;
    TextView modeTv;
    RatingBar repeatCountBar;
    TextView remarkTv;
    TextView scoreTv;
    TextView downloadStatusTv;
    View btnView;
    Button repeatAudioBtn;
    Button repeatAgainBtn;

    WorkChildHolder(MyWorkAdapter adapter) {
        this.adapter = adapter;
    }
}
