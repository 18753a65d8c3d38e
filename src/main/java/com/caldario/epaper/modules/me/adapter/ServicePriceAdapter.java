/*
 * Binds price options to rows showing the name, the price, a struck-through list price when it is
 * higher, and an open or renew label chosen once for the whole list by isBuy. Amounts go through
 * money, so whole values lose their decimal point.
 */
package com.caldario.epaper.modules.me.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.ServicePriceInfo;
import com.caldario.epaper.modules.scan.adapter.BaseListAdapter;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The prices of a service: name, price, list price, and "renew" when the user bought it before,
 * else "open".
 */
public class ServicePriceAdapter extends BaseListAdapter<ServicePriceInfo> {
    /**
     * Fixed at construction and shown the same on every row, so changing it needs a new adapter.
     */
    private final boolean isBuy;

    public ServicePriceAdapter(Activity context, List<ServicePriceInfo> prices, boolean isBuy) {
        // The adapter keeps its own list and copies the prices into it, so clear never empties the
        // caller's list.
        super(context, new ArrayList<ServicePriceInfo>());
        this.isBuy = isBuy;
        addAll(prices);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<ServicePriceInfo> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.item_service_price, null);
        }
        ServicePriceInfo price = items.get(position);
        ((TextView) ViewHolder.get(convertView, ResourceIds.buy_service_tv)).setText(price.getName());
        ((TextView) ViewHolder.get(convertView, ResourceIds.buy_service_discount_tv)).setText(
                context.getString(StringIds.service_price, money(price.getPrice())));
        TextView original = (TextView) ViewHolder.get(convertView, ResourceIds.buy_service_original_price_tv);
        original.setText(context.getString(StringIds.service_price, money(price.getOriginalPrice())));
        // ORing keeps the view's other paint flags. The flag is never cleared, and every row shows
        // this view struck through.
        original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // For example, a price of 19.9 with a list price of 30 shows a struck "30"; equal prices
        // hide the list price.
        original.setVisibility(price.getOriginalPrice() > price.getPrice() ? View.VISIBLE : View.GONE);
        ((TextView) ViewHolder.get(convertView, ResourceIds.buy_service_opening_status_tv))
                .setText(isBuy ? StringIds.me_renew : StringIds.me_open);
        return convertView;
    }

    /**
     * 30.0 gives "30", 19.9 gives "19.9".
     */
    private static String money(float value) {
        // The cast to long drops the fraction, so equality holds only for whole values; any other
        // value prints through String.valueOf(float).
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
