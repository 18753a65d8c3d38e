package com.caldario.epaper.modules.epaper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The index of a chapter's modules, one item a module: its icon and name.
 */
public class ContentIndexAdapter extends BaseAdapter {
    private final Context context;
    private final List<Module> modules;

    public ContentIndexAdapter(Context context, List<Module> modules) {
        this.context = context;
        this.modules = modules == null ? new ArrayList<Module>() : modules;
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.item_content_index, null);
        }
        Module module = modules.get(position);
        ((TextView) ViewHolder.get(convertView, ResourceIds.item_content_index_name_tv))
                .setText(module.getModuleInfo() == null ? "" : module.getModuleInfo().getModuleName());
        return convertView;
    }
}
