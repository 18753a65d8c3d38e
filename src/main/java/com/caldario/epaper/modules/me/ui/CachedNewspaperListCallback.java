/*
 * Receives the locally cached newspapers for a school. It shows them in the activity's book list
 * with a count hint. When nothing was cached, or the read failed with a status, it asks the
 * activity to fetch that school's newspapers from the server instead.
 */
package com.caldario.epaper.modules.me.ui;

import com.caldario.epaper.StringIds;
import com.caldario.epaper.modules.epaper.adapter.BookListAdapter;
import com.caldario.mobilelib.callback.BaseCallback;

import java.util.List;

class CachedNewspaperListCallback extends BaseCallback {
    final BuyServiceActivity activity;
    final int schoolId;

    CachedNewspaperListCallback(BuyServiceActivity activity, int schoolId) {
        super();
        this.activity = activity;
        this.schoolId = schoolId;
    }

    public void success(Object data) {
        List books = (List) data;
        // A null or empty result is handled like a failure and falls back to the server's newspapers
        // for this school.
        if (books == null || books.isEmpty()) {
            failed(0, null);
            return;
        }
        // The book count fills the sum text's hint; three books give the buy_service_sum string
        // formatted with 3.
        this.activity.bookList.setAdapter(new BookListAdapter(this.activity, 0, books));
        this.activity.sumText.setHint(this.activity.getString(StringIds.buy_service_sum, books.size()));
    }

    public void failed(int statusCode, Object message) {
        // schoolId is kept from construction so that the fallback fetch asks for the same school.
        this.activity.fetchNewspapers(this.schoolId);
    }

    /**
     * A failure without a status code leaves the current list unchanged.
     */
    public void failed(Object message) {
    }
}
