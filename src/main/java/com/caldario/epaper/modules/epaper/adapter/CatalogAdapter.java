/*
 * Renders each DownloadInfo as a catalogue row. The chapter name always shows. Items with a
 * package URL also get a state line from stateOf and a ProgressCircle. Status decides the wording
 * and whether the ring shows an arrow; progress is read as a 0 to 100 percentage and scaled to 0
 * to 1 for the ring.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.scan.adapter.BaseListAdapter;
import com.caldario.epaper.util.download.DownloadInfo;
import com.caldario.epaper.util.download.ProgressCircle;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.List;

/**
 * Chapters and their downloads: the name, the state in words and the progress ring. A chapter
 * with no package (a heading of the catalogue) shows its name only.
 */
public class CatalogAdapter extends BaseListAdapter<DownloadInfo> {

    public CatalogAdapter(Activity context, List<DownloadInfo> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.item_directory, null);
        }
        DownloadInfo info = items.get(position);
        ((TextView) ViewHolder.get(convertView, ResourceIds.directory_item_title_tv)).setText(info.getChapterName());
        TextView stateText = ViewHolder.get(convertView, ResourceIds.download_indicate);
        ProgressCircle circle = ViewHolder.get(convertView, ResourceIds.directory_item_min_pb);
        // An empty or null URL marks a heading, and both download views are hidden. Rows are
        // recycled, so visibility is set on every bind, both ways.
        boolean hasPackage = !TextUtils.isEmpty(info.getUrl());
        stateText.setVisibility(hasPackage ? View.VISIBLE : View.GONE);
        circle.setVisibility(hasPackage ? View.VISIBLE : View.GONE);
        if (hasPackage) {
            stateText.setText(stateOf(info));
            // The arrow shows only for STATUS_NONE and STATUS_FAILED; every other status draws the
            // ring without it.
            circle.setIsArrow(info.getStatus() == DownloadInfo.STATUS_NONE
                    || info.getStatus() == DownloadInfo.STATUS_FAILED);
            // A finished download is always drawn full, whatever its progress value. Otherwise
            // progress 45 becomes 0.45.
            circle.setProgress(info.getStatus() == DownloadInfo.STATUS_DONE ? 1f : info.getProgress() / 100f);
        }
        return convertView;
    }

    /**
     * Maps each listed status to its string; the loading state adds the current percentage as a
     * format argument.
     */
    private String stateOf(DownloadInfo info) {
        switch (info.getStatus()) {
            case DownloadInfo.STATUS_WAITING:
                return context.getString(StringIds.catalog_state_waiting);
            case DownloadInfo.STATUS_LOADING:
                return context.getString(StringIds.catalog_state_loading, info.getProgress());
            case DownloadInfo.STATUS_DONE:
                return context.getString(StringIds.catalog_state_done);
            case DownloadInfo.STATUS_PAUSED:
                return context.getString(StringIds.catalog_state_paused);
            case DownloadInfo.STATUS_FAILED:
                return context.getString(StringIds.catalog_state_failed);
            case DownloadInfo.STATUS_UNZIPPING:
                return context.getString(StringIds.catalog_state_unzipping);
            default:
                // Any status not listed above falls here. A known size such as "12M" is formatted
                // into catalog_state_size; an empty or null size shows catalog_state_none.
                return TextUtils.isEmpty(info.getSize()) ? context.getString(StringIds.catalog_state_none)
                        : context.getString(StringIds.catalog_state_size, info.getSize());
        }
    }
}
