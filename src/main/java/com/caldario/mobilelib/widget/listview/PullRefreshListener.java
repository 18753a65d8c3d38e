/*
 * Callbacks of a PullRefreshListView; each opens a request it holds until the matching stop call.
 */
package com.caldario.mobilelib.widget.listview;

/**
 * What a PullRefreshListView asks for: the first page again, or the next page.
 */
public interface PullRefreshListener {

    void onRefresh();

    void onLoadMore();
}
