/*
 * Caches a row's child views in a SparseArray kept as the row's tag, so adapter code can call get
 * on every bind without repeated findViewById. The row's tag must be left to this helper.
 */
package com.caldario.mobilelib.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child of a list row once and keeps it in the row's tag.
 */
public final class ViewHolder {
    private ViewHolder() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View row, int id) {
        SparseArray<View> holder = (SparseArray<View>) row.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            row.setTag(holder);
        }
        View child = holder.get(id);
        // A child that is not found stays null and is looked up again on the next call.
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
