/*
 * Turns a tap on a price row of the service detail screen into a payment for that price.
 */
package com.caldario.epaper.modules.me.ui;

import android.view.View;
import android.widget.AdapterView;

import com.caldario.epaper.modules.me.bean.ServicePriceInfo;

/**
 * A price of the service was picked: pay for it.
 */
class ServicePriceClickListener implements AdapterView.OnItemClickListener {
    final BuyServiceActivity activity;

    ServicePriceClickListener(BuyServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServicePriceInfo price = (ServicePriceInfo) parent.getItemAtPosition(position);
        // Nothing happens if the row holds no price item or the screen has no service loaded yet.
        if (price != null && activity.service != null) {
            activity.pay(price);
        }
    }
}
