/*
 * Lists classes as rows showing the class name and the school name, and marks the row whose class
 * equals the selected entry. setData replaces the rows and setSelected moves the mark; both redraw
 * the list.
 */
package com.caldario.epaper.modules.me.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.bean.SelectObject;
import com.caldario.epaper.modules.me.bean.Clazz;
import com.caldario.epaper.modules.scan.adapter.BaseListAdapter;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.List;

/**
 * The user's classes, the selected (default) one marked.
 */
public class ClassAdapter extends BaseListAdapter<SelectObject> {
    /**
     * Each row is compared with this through Clazz.equals, so any object with the same class id
     * counts as selected, even a different instance from a later load.
     */
    private SelectObject selected;

    public ClassAdapter(Activity activity, List<SelectObject> classes, Clazz selected) {
        super(activity, classes);
        this.selected = selected;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Empties the adapter's own list, then copies the entries in. A null list leaves the adapter
     * empty instead of failing.
     */
    public void setData(List<? extends SelectObject> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public SelectObject getSelected() {
        return selected;
    }

    public void setSelected(SelectObject selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.item_class, null);
        }
        // Every entry has to be a Clazz despite the SelectObject element type, or this cast throws
        // ClassCastException.
        Clazz clazz = (Clazz) items.get(position);
        TextView name = (TextView) ViewHolder.get(convertView, ResourceIds.tv_item_class);
        TextView school = (TextView) ViewHolder.get(convertView, ResourceIds.tv_school);
        name.setText(clazz.getClassName());
        // A class with no school shows an empty school line instead of throwing.
        school.setText(clazz.getSchool() == null ? "" : clazz.getSchool().getSchoolName());
        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not they
        // are marked.
        ViewHolder.get(convertView, ResourceIds.select_item_class)
                .setVisibility(clazz.equals(selected) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
