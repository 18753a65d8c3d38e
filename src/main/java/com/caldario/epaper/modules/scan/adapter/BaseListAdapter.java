/*
 * Base adapter over a list the caller owns: count, item and id come from that list, and subclasses
 * supply getView.
 */
package com.caldario.epaper.modules.scan.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items; subclasses build the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Activity context;
    protected List<T> items;

    public BaseListAdapter(Activity context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }
}
