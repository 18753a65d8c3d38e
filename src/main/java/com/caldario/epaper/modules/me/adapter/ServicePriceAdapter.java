package com.caldario.epaper.modules.me.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.ServicePriceInfo;
import com.caldario.mobilelib.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The prices of a service: name, price, list price, and "renew" when the user bought it before,
 * else "open".
 */
public class ServicePriceAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServicePriceInfo> prices = new ArrayList<ServicePriceInfo>();
    private final boolean isBuy;

    public ServicePriceAdapter(Context context, List<ServicePriceInfo> prices, boolean isBuy) {
        this.context = context;
        this.isBuy = isBuy;
        addAll(prices);
    }

    public void clear() {
        prices.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<ServicePriceInfo> data) {
        if (data != null) {
            prices.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return prices.size();
    }

    @Override
    public Object getItem(int position) {
        return prices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, LayoutIds.item_service_price, null);
        }
        ServicePriceInfo price = prices.get(position);
        ((TextView) ViewHolder.get(convertView, ResourceIds.buy_service_tv)).setText(price.getName());
        ((TextView) ViewHolder.get(convertView, ResourceIds.buy_service_discount_tv)).setText(
                context.getString(StringIds.service_price, money(price.getPrice())));
        TextView original = (TextView) ViewHolder.get(convertView, ResourceIds.buy_service_original_price_tv);
        original.setText(context.getString(StringIds.service_price, money(price.getOriginalPrice())));
        original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        original.setVisibility(price.getOriginalPrice() > price.getPrice() ? View.VISIBLE : View.GONE);
        ((TextView) ViewHolder.get(convertView, ResourceIds.buy_service_opening_status_tv))
                .setText(isBuy ? StringIds.me_renew : StringIds.me_open);
        return convertView;
    }

    /**
     * 30.0 gives "30", 19.9 gives "19.9".
     */
    private static String money(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }
}
