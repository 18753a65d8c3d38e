/*
 * Fills the buy-service price list and caches it per service, then loads the newspaper list as the
 * next step of the screen's loading chain. It hides the progress bar on success and on failure. A
 * failure ends the chain, so the newspaper list is not loaded.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.Serializable;
import java.util.List;

class ServicePriceCallback extends BaseCallback {
    final BuyServiceActivity activity;

    ServicePriceCallback(BuyServiceActivity activity) {
        super();
        this.activity = activity;
    }

    public void success(Object data) {
        this.activity.hideMiddleProgressBar();
        List prices = (List) data;
        this.activity.serviceAdapter.clear();
        this.activity.serviceAdapter.addAll(prices);
        // There is no separator before the id, so service 7 is cached under
        // "SHARE_KEY_SERVICE_PRICE_LIST7".
        CacheManager.getInstance().put("SHARE_KEY_SERVICE_PRICE_LIST" + this.activity.serviceId, (Serializable) prices);
        this.activity.loadNewspaperList();
    }

    public void failed(int statusCode, Object message) {
        this.activity.hideMiddleProgressBar();
        this.activity.showToastError(String.valueOf(message));
    }

    public void failed(Object message) {
        this.activity.hideMiddleProgressBar();
        this.activity.showToastError(StringIds.quest_err);
    }
}
