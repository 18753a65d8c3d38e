/*
 * The callback through which ServiceListAdapter reports taps on any of its rows.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.view.View;

/**
 * A tap on a row of the service list: its view and position.
 */
public interface ServiceItemCallback {
    void onItemClick(View view, int position);
}
