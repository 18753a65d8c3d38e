/*
 * Handles the result of the service-list request on the buy-service screen. It finds the entry
 * whose id equals the activity's serviceId and fills the title, logo, name, area and period from
 * that entry. When a service is found it starts the price request and returns without hiding the
 * progress bar, because the price callback hides it later. When no service is found it shows the
 * empty view instead of the content and hides the bar. Both failure overloads show a toast and
 * hide the bar.
 */
package com.caldario.epaper.modules.me.ui;

import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.caldario.epaper.DrawableIds;
import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.me.bean.Service;
import com.caldario.mobilelib.utils.ImageOptionsUtil;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

class BuyServiceInfoCallback extends BaseCallback {
    final BuyServiceActivity activity;

    BuyServiceInfoCallback(BuyServiceActivity activity) {
        super();
        this.activity = activity;
    }

    public void success(Object data) {
        List<Service> services = (List<Service>) data;
        // A probe holding only the wanted id is passed to indexOf, so whether it matches depends
        // on how Service implements equals.
        Service service = new Service();
        service.setId(this.activity.serviceId);
        if (!(services == null || services.isEmpty())) {
            int index = services.indexOf(service);
            if (index >= 0) {
                this.activity.service = services.get(index);
            }
        }
        // With no match, the activity keeps whatever service it already held, so an earlier value
        // can still fill the screen here.
        if (this.activity.service != null) {
            this.activity.serviceId = this.activity.service.getId();
            this.activity.setTitleText(this.activity.service.getName());
            String logoUrl = this.activity.service.getLogo();
            ImageLoader.getInstance().displayImage(TextUtils.isEmpty(logoUrl) ? "drawable://" + DrawableIds.brand_loading : logoUrl, this.activity.logo, ImageOptionsUtil.getDefaultOptions());
            this.activity.nameText.setText(this.activity.service.getName());
            this.activity.areaText.setText(this.activity.getString(StringIds.buy_service_area, this.activity.service.getArea()));
            this.activity.periodText.setText(this.activity.getString(StringIds.buy_service_period, this.activity.service.getPeriod()));
            // The price request continues the chain: its callback fills the price list and then
            // loads the newspaper list.
            this.activity.loadServicePrice();
            this.activity.refreshServiceDetails(0);
            return;
        }
        this.activity.setTitleText(StringIds.server_out);
        this.activity.noDataText.setVisibility(View.VISIBLE);
        this.activity.container.setVisibility(View.GONE);
        this.activity.hideMiddleProgressBar();
    }

    public void failed(int statusCode, Object message) {
        this.activity.showToastError(StringIds.connect_disable);
        this.activity.hideMiddleProgressBar();
    }

    public void failed(Object message) {
        this.activity.showToastError(String.valueOf(message));
        this.activity.hideMiddleProgressBar();
    }
}
