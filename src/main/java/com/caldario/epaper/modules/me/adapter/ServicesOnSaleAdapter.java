/*
 * Shows each service with its logo, its name, and either an arrow or a trial button. getView first
 * hands the row to the optional listener, then loads the logo, then picks arrow or button from the
 * ServiceDetail whose type matches the service id. Details arrive separately through setDetails,
 * after which all rows redraw; until then every row shows the trial button.
 */
package com.caldario.epaper.modules.me.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.epaper.DrawableIds;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.modules.me.bean.Service;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.epaper.modules.scan.adapter.BaseListAdapter;
import com.caldario.mobilelib.utils.ImageOptionsUtil;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.List;

/**
 * 相关描述：我的页面的服务列表
 *
 */

public class ServicesOnSaleAdapter extends BaseListAdapter<Service>
{
    /**
     * May be null; rows then bind with no callback.
     */
    private ServiceClickListener      listener;
    /**
     * Details are matched to items by service type. This stays null until setDetails gets a
     * non-null list, and while it is null or empty every row shows the trial button.
     */
    private List<ServiceDetail> details;

    public ServicesOnSaleAdapter(Activity context, List<Service> items,
                           ServiceClickListener listener)
    {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses the recycled row when there is one and inflates a new one otherwise.
        View view = null;
        if (convertView == null)
        {
            view = View.inflate(context, LayoutIds.item_service, null);
        }
        else
        {
            view = convertView;
        }
        ImageView iv_item_brandicon = (ImageView) ViewHolder
                .get(view, ResourceIds.iv_brand_item_icon);
        TextView tv_item_brandname = (TextView) ViewHolder.get(view,
                ResourceIds.tv_item_brandname);
        Button services_Experiment = (Button) ViewHolder.get(view,
                ResourceIds.services_experiment);
        ImageView services_arrow = (ImageView) ViewHolder.get(view,
                ResourceIds.services_arrow);

        Service service = (Service) getItem(position);
        // The listener sees the row before the adapter sets the icon, name and visibility, so
        // anything it changes on those views is overwritten below.
        if (listener != null)
        {
            listener.bindView(view, service);
        }
        String icon = service.getLogo();
        ImageLoader.getInstance().displayImage(
                TextUtils.isEmpty(icon) ? "drawable://"
                        + DrawableIds.brand_loading : icon,
                iv_item_brandicon, ImageOptionsUtil.getDefaultOptions());
        tv_item_brandname.setText(service.getName());
        if (details != null && !details.isEmpty())
        {
            // 找不到对应详情时按已过期处理
            ServiceDetail d = new ServiceDetail();
            // indexOf goes through ServiceDetail.equals, so a match depends on how equals treats
            // the service type set on this probe.
            d.setServiceType(service.getId());
            d.setbExpired(true);
            // A result of -1 leaves the probe in place; otherwise the matching entry from details
            // replaces it.
            if (details.indexOf(d) >= 0)
            {
                d = details.get(details.indexOf(d));
            }
            // The arrow shows when trials remain or the service has not expired. Otherwise the
            // trial button shows.
            if (d.getOntrialCount() > 0 || !d.isbExpired())
            {
                // For example, a detail with a trial count of 2 shows the arrow even when expired,
                // while one with 0 trials shows it only while not expired.
                services_Experiment.setVisibility(View.GONE);
                services_arrow.setVisibility(View.VISIBLE);
            }
            else
            {
                services_Experiment.setVisibility(View.VISIBLE);
                services_arrow.setVisibility(View.GONE);
            }
        }
        else
        {
            // With no details at all, every service is offered as a trial.
            services_Experiment.setVisibility(View.VISIBLE);
            services_arrow.setVisibility(View.GONE);
        }
        return view;
    }

    public void clear()
    {
        // Skips the refresh when there is nothing to clear.
        if (items != null && !items.isEmpty())
        {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Appends to the end and redraws; nothing happens while items is null.
     */
    public void addServices(List<Service> ss)
    {
        if (items != null)
        {
            items.addAll(ss);
            notifyDataSetChanged();
        }
    }

    public void setDetails(List<ServiceDetail> details)
    {
        // A null list is ignored, which keeps the previous details and skips the refresh.
        if (details != null)
        {
            // The list itself is kept, not a copy, so later changes to it show on the next redraw.
            this.details = details;
            notifyDataSetChanged();
        }
    }
}
