/*
 * Shows each downloaded chapter by name and routes taps on the list. The click listener set on the
 * given list view either hands the position to the hosting OfflineCatalogActivity for picking, or
 * opens the chapter's DownloadInfo. Edit mode is read from the activity on every tap and every
 * bind, so a redraw is enough to show or hide the check boxes after the mode changes.
 */
package com.caldario.epaper.modules.me.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.util.ActivityNavigator;
import com.caldario.epaper.modules.me.ui.OfflineCatalogActivity;
import com.caldario.epaper.modules.scan.adapter.BaseListAdapter;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.List;

/**
 * The downloaded chapters of a book. Outside edit mode a chapter opens for reading; in edit mode a
 * tap picks it, and its box shows the pick.
 */
public class DownloadAdapter extends BaseListAdapter<DownloadInfo> {

    public DownloadAdapter(Activity activity, List<DownloadInfo> items, ListView listView) {
        super(activity, items);
        // setOnItemClickListener replaces any listener the list view had, so from construction on
        // this adapter handles the taps.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editing()) {
                    ((OfflineCatalogActivity) context).toggleItem(position);
                } else {
                    // The position is used directly as an index into items, which matches the
                    // tapped row only when the list view has no header rows.
                    ActivityNavigator.openContent(StringIds.go_back, context, DownloadAdapter.this.items.get(position));
                }
            }
        });
    }

    private boolean editing() {
        // Outside OfflineCatalogActivity this is always false, so the cast in the click handler is
        // reached only after this instanceof test has passed.
        return context instanceof OfflineCatalogActivity && ((OfflineCatalogActivity) context).isInEditMode();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(context, LayoutIds.item_offline_file, null);
        }
        DownloadInfo info = items.get(position);
        TextView title = ViewHolder.get(view, ResourceIds.offline_file_item_title_tv);
        CheckBox box = ViewHolder.get(view, ResourceIds.offline_file_item_cb);
        title.setText(info.getChapterName());
        box.setVisibility(editing() ? View.VISIBLE : View.GONE);
        // The pick is held in each DownloadInfo rather than in the recycled view, so it survives
        // scrolling.
        box.setChecked(info.isSelected());
        return view;
    }
}
