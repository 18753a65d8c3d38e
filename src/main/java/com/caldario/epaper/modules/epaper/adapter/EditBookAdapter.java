/*
 * Keeps a selection list alongside the bookcase books. The adapter is also the grid's item click
 * listener: it toggles a book in or out of the selection and redraws, and getView shows the delete
 * mark for selected books. getSelected returns the live list, so callers also see later taps.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.epaper.bean.EpaperInfo;
import com.caldario.epaper.modules.scan.adapter.BaseListAdapter;
import com.caldario.mobilelib.utils.ImageOptionsUtil;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookcase's books on a grid for removing: a tap picks a book or puts it back, and a picked
 * book shows the delete mark.
 */
public class EditBookAdapter extends BaseListAdapter<EpaperInfo> implements AdapterView.OnItemClickListener {
    /**
     * contains and remove on this list go through EpaperInfo.equals, so whatever that method
     * decides is what counts as the same book.
     */
    private final List<EpaperInfo> selected = new ArrayList<EpaperInfo>();

    public EditBookAdapter(Activity context, List<EpaperInfo> list) {
        super(context, list == null ? new ArrayList<EpaperInfo>() : list);
    }

    /**
     * The books picked for removal.
     */
    public List<EpaperInfo> getSelected() {
        return selected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.item_book_edit, null);
        }
        EpaperInfo book = items.get(position);
        ImageView cover = ViewHolder.get(convertView, ResourceIds.item_bookcase_icon_iv);
        ImageLoader.getInstance().displayImage(book.getCover(), cover, ImageOptionsUtil.getDefaultOptions());
        ((TextView) ViewHolder.get(convertView, ResourceIds.item_book_title)).setText(book.getProductName());
        // INVISIBLE rather than GONE keeps the mark's space, so the cell does not change layout
        // when a book is picked.
        ViewHolder.get(convertView, ResourceIds.icon_delete_book)
                .setVisibility(selected.contains(book) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    /**
     * A tap on a book of the grid picks it, or puts it back.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EpaperInfo book = items.get(position);
        // remove returns false when the book was not picked, and only then is it added. A second
        // tap on the same book therefore unpicks it.
        if (!selected.remove(book)) {
            selected.add(book);
        }
        notifyDataSetChanged();
    }
}
