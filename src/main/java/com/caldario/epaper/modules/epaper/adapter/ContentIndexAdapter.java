/*
 * Adapts a list of Module items to index rows that show each module's name. A null list becomes
 * empty, so items is never null.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.scan.adapter.BaseListAdapter;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The index of a chapter's modules, one item a module: its icon and name.
 */
public class ContentIndexAdapter extends BaseListAdapter<Module> {

    public ContentIndexAdapter(Activity context, List<Module> modules) {
        super(context, modules == null ? new ArrayList<Module>() : modules);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.item_content_index, null);
        }
        // A module without ModuleInfo shows an empty name rather than throwing. The text is set on
        // every bind, so a recycled row never keeps an old name.
        Module module = items.get(position);
        ((TextView) ViewHolder.get(convertView, ResourceIds.item_content_index_name_tv))
                .setText(module.getModuleInfo() == null ? "" : module.getModuleInfo().getModuleName());
        return convertView;
    }
}
