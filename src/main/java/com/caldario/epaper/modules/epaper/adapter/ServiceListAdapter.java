/*
 * Binds ServiceDetail entries into RecyclerView rows and appends one extra row after the list.
 * Positions below list.size() are services; the last position is the add-service row. The current
 * service is read from EApplication at bind time, so after it changes the owner calls refresh to
 * recolour the rows. Taps go to the callback with the raw position.
 */
package com.caldario.epaper.modules.epaper.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.epaper.ColorRes;
import com.caldario.epaper.DrawableIds;
import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.application.EApplication;
import com.caldario.epaper.modules.epaper.ui.BookcaseFragment;
import com.caldario.epaper.modules.me.bean.ServiceDetail;
import com.caldario.mobilelib.utils.ImageOptionsUtil;

import java.util.List;

/**
 * The user's services in the bookcase's service dialog, the current one marked, followed by one
 * more item that leads to the services screen.
 */
public class ServiceListAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final List<ServiceDetail> list;
    private ServiceItemCallback itemCallback;

    public ServiceListAdapter(Activity activity, BookcaseFragment fragment, List<ServiceDetail> list) {
        this.activity = activity;
        // The list is kept by reference, so edits the caller makes appear after refresh. It must
        // not be null, because getItemCount reads its size.
        this.list = list;
    }

    public void setItemCallback(ServiceItemCallback itemCallback) {
        this.itemCallback = itemCallback;
    }

    /**
     * Shows the list again after it changed.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the services, for the add-service row; an empty list still shows that
        // single row at position 0.
        return list.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServiceHolder(LayoutInflater.from(activity).inflate(LayoutIds.item_bookcase_service, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ServiceHolder row = (ServiceHolder) holder;
        if (position < list.size()) {
            ServiceDetail detail = list.get(position);
            String logo = detail.getLogoUrl();
            ImageLoader.getInstance().displayImage(TextUtils.isEmpty(logo) ? "drawable://" + DrawableIds.icon_service : logo,
                    row.logo, ImageOptionsUtil.getDefaultOptions());
            row.name.setText(detail.getServiceTypeName());
            ServiceDetail selected = ((EApplication) activity.getApplication()).getServiceDetail();
            // The current service is matched with ServiceDetail.equals against the one
            // EApplication holds; a null there means no row is current.
            boolean current = selected != null && detail.equals(selected);
            row.name.setTextColor(activity.getResources().getColor(current ? ColorRes.green : ColorRes.white));
            // The state line shows for an expired or a hidden service; a hidden one shows the
            // hidden text even when it is also expired.
            row.state.setVisibility(detail.isbExpired() || detail.getIsShow() == 0 ? View.VISIBLE : View.GONE);
            row.state.setText(detail.getIsShow() == 0 ? StringIds.service_state_hidden : StringIds.service_state_expired);
            String expire = detail.getExpireTime();
            // A value containing T is cut at its first T, leaving the date part of a date-time
            // string. Values without T, and null, go to setText unchanged.
            if (expire != null && expire.contains("T")) {
                expire = expire.substring(0, expire.indexOf("T"));
            }
            row.expire.setText(expire);
        } else {
            // Every field is reset on this row too, because a recycled holder may still carry a
            // service's colour, state and expiry.
            row.logo.setImageResource(DrawableIds.icon_add_service);
            row.name.setText(StringIds.add_service);
            row.name.setTextColor(activity.getResources().getColor(ColorRes.white));
            row.state.setVisibility(View.GONE);
            row.expire.setText("");
        }
        // The listener captures the bind-time position. That position stays correct because
        // refresh uses notifyDataSetChanged, which rebinds every row.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemCallback != null) {
                    itemCallback.onItemClick(v, position);
                }
            }
        };
        row.itemView.setOnClickListener(click);
        // The name gets the same listener, so a tap on the text also reaches the callback.
        row.name.setOnClickListener(click);
    }

    static class ServiceHolder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView state;
        final TextView expire;

        ServiceHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(ResourceIds.iv_brand_item_icon);
            name = (TextView) itemView.findViewById(ResourceIds.tv_item_brandname);
            state = (TextView) itemView.findViewById(ResourceIds.tv_server_state);
            expire = (TextView) itemView.findViewById(ResourceIds.tv_server_expire_time);
        }
    }
}
