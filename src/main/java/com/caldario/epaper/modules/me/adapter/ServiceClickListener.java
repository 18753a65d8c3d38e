/*
 * Callback a service adapter calls with each row view and its item while binding.
 */
package com.caldario.epaper.modules.me.adapter;

import android.view.View;

/**
 * Told about a service row: the row's view and the item it shows.
 */
public interface ServiceClickListener {

    void bindView(View itemView, Object item);
}
