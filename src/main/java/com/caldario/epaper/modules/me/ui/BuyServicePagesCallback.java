/*
 * Receives one page of newspapers for the current service. It shows the page in the activity's
 * book list, caches it under a key per service and puts the item count into the sum field's hint.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.adapter.BookListAdapter;
import com.caldario.epaper.modules.epaper.bean.BasePaging;
import com.caldario.epaper.util.CacheManager;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.Serializable;
import java.util.List;

class BuyServicePagesCallback extends BaseCallback {
    final BuyServiceActivity activity;

    BuyServicePagesCallback(BuyServiceActivity activity) {
        super();
        this.activity = activity;
    }

    public void success(Object data) {
        List books = ((BasePaging) data).getPageList();
        this.activity.bookList.setAdapter(new BookListAdapter(this.activity, 0, books));
        // The key carries the serviceId, for example "SHARE_KEY_NEWSPAPER_LIST_7" for id 7, so
        // each service caches its own list.
        CacheManager.getInstance().put("SHARE_KEY_NEWSPAPER_LIST_" + this.activity.serviceId, (Serializable) books);
        this.activity.sumText.setHint(this.activity.getString(StringIds.buy_service_sum, books.size()));
    }

    public void failed(int statusCode, Object message) {
        this.activity.showToastError(String.valueOf(message));
    }

    /**
     * This failure overload leaves the screen unchanged and shows no message.
     */
    public void failed(Object message) {
    }
}
