/*
 * Builds one ViewPager page per Module. Each page is a ListView of the module's resource names,
 * backed by an ArrayAdapter, with an empty view when there are none. Pages are inflated on demand
 * and removed when the pager drops them. The page view itself is the key object, so
 * isViewFromObject compares by identity.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.epaper.bean.Module;
import com.caldario.epaper.modules.epaper.bean.ModuleContent;
import com.caldario.epaper.modules.epaper.ui.ContentResourceClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One page a module of the chapter, listing the names of its resources; a resource opens on a tap.
 */
public class ContentPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<Module> modules;

    /**
     * The context must be an Activity, because instantiateItem casts it for the click listener.
     */
    public ContentPagerAdapter(Context context, List<Module> modules) {
        this.context = context;
        this.modules = modules == null ? new ArrayList<Module>() : modules;
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = View.inflate(context, LayoutIds.item_content_page, null);
        List<String> names = new ArrayList<String>();
        List<ModuleContent> resources = modules.get(position).getResourceList();
        // A module with a null resource list yields an empty page that shows no_data instead of
        // failing.
        if (resources != null) {
            for (ModuleContent resource : resources) {
                names.add(resource.getResourceName());
            }
        }
        ListView list = (ListView) page.findViewById(ResourceIds.content_content_lv);
        list.setEmptyView(page.findViewById(ResourceIds.no_data));
        list.setAdapter(new ArrayAdapter<String>(context, LayoutIds.item_content_resource,
                ResourceIds.item_content_content_tv, names));
        // Names were added in list order, so a tapped row's position equals the index of its
        // resource in the module handed to the listener.
        list.setOnItemClickListener(new ContentResourceClickListener((Activity) context, modules.get(position)));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
