/*
 * Supplies Gallery cells for the bookcase. Each cell is cover width wide and cover height plus
 * shelf height tall, with the cover image from ImageLoader and a free badge. setList swaps the
 * list and redraws. addItem, addItems and clear change the list without notifying, so the caller
 * has to call notifyDataSetChanged afterwards.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.mobilelib.utils.ImageOptionsUtil;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of the bookcase gallery: each a cover of the given size, with the free badge, standing
 * on a shelf board of the given height. The gap between books is the gallery's own spacing.
 */
public class EpaperListAdapter extends BaseAdapter {
    private final Activity activity;
    private List<EpaperInfo> list;
    private final int coverWidth;
    private final int coverHeight;
    private final int shelfHeight;

    public EpaperListAdapter(Activity activity, List<EpaperInfo> list, int coverWidth, int coverHeight,
            int shelfHeight, int spacing) {
        this.activity = activity;
        // A null list becomes a new ArrayList, so the add and clear methods always have a list to
        // work on.
        this.list = list == null ? new ArrayList<EpaperInfo>() : list;
        this.coverWidth = coverWidth;
        this.coverHeight = coverHeight;
        this.shelfHeight = shelfHeight;
    }

    public List<EpaperInfo> getList() {
        return list;
    }

    public void setList(List<EpaperInfo> list) {
        this.list = list == null ? new ArrayList<EpaperInfo>() : list;
        notifyDataSetChanged();
    }

    public void addItem(EpaperInfo item) {
        list.add(item);
    }

    public void addItems(List<EpaperInfo> items) {
        list.addAll(items);
    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of an exception; getView, by contrast, indexes
        // the list directly.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(activity, LayoutIds.item_bookcase_gallery, null);
            // Sizes are applied only when a cell is first inflated, and reused cells keep them;
            // this works because the sizes are final for the adapter. For example, a 120 by 160
            // cover with a 20 shelf gives a 120 by 180 cell.
            convertView.setLayoutParams(new Gallery.LayoutParams(coverWidth, coverHeight + shelfHeight));
            ViewGroup.LayoutParams coverParams = ViewHolder.get(convertView, ResourceIds.item_bookcase_click).getLayoutParams();
            coverParams.width = coverWidth;
            coverParams.height = coverHeight;
            ViewHolder.get(convertView, ResourceIds.item_book_bottom).getLayoutParams().height = shelfHeight;
        }
        EpaperInfo epaper = list.get(position);
        ImageView cover = ViewHolder.get(convertView, ResourceIds.item_bookcase_icon_iv);
        ImageLoader.getInstance().displayImage(epaper.getCover(), cover, ImageOptionsUtil.getDefaultOptions());
        // Only an isFree value of 1 shows the badge, and any other value hides it. The badge is
        // set on every bind, so recycled cells never keep it.
        ViewHolder.get(convertView, ResourceIds.img_item_free)
                .setVisibility(epaper.getIsFree() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
