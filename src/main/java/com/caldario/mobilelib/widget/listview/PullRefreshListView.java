/*
 * Watches touches and scroll state to raise two kinds of request on a PullRefreshListener: a
 * refresh when a drag that starts at, or reaches, the top ends far enough down, and a load when an
 * idle scroll shows the last position or the footer is tapped. The refreshing and loading flags
 * are the only shared state; each blocks a second request of its kind, and an open refresh also
 * blocks loads. The footer text shows whether a load is open.
 */
package com.caldario.mobilelib.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.caldario.epaper.R;

/**
 * A list that asks its listener for the first page again when pulled down at its top, and for
 * the next page when scrolled to its end or when its footer is tapped. Each request stays open
 * until stopRefresh or stopLoadMore. It adds no header, so item positions are the adapter's.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Scaled by density in pulledEnough: at density 2.0 a pull must go past 120 px.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private PullRefreshListener listener;
    private final TextView footer;
    private boolean refreshEnable;
    private boolean loadEnable;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no pull is tracked; otherwise it is the y where the list was first seen at its top.
     */
    private float downY = -1;

    public PullRefreshListView(Context context) {
        this(context, null);
    }

    public PullRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, truncated: density 1.5 gives 18.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        footer.setText(R.string.pull_load_more);
        footer.setVisibility(View.GONE);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Added as not selectable, so the list never treats it as an item; taps reach only its own
        // click listener.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setPullRefreshListener(PullRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnable = enable;
        // loadEnable gates startLoadMore, and the footer's visibility follows it, so a disabled
        // list shows no footer to tap.
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Ends any request in progress.
     */
    public void resetState() {
        stopRefresh();
        stopLoadMore();
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText(R.string.pull_load_more);
    }

    private void startLoadMore() {
        // No load while one is open, while a refresh runs, or without a listener; the label stays
        // on loading until stopLoadMore.
        if (loadEnable && !loading && !refreshing && listener != null) {
            loading = true;
            footer.setText(R.string.pull_loading);
            listener.onLoadMore();
        }
    }

    private boolean atTop() {
        // The first row's top at or below the top padding means the very beginning shows; an empty
        // list counts as at top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshEnable && !refreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A touch that starts mid-list is not tracked yet.
                    downY = atTop() ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If the list reaches its top during the drag, distance is measured from
                    // there, so a drag that scrolls up to the top and keeps going can still
                    // refresh.
                    if (downY < 0 && atTop()) {
                        downY = ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Only a tracked pull past the threshold with a listener set starts a refresh;
                    // the tracking is reset either way.
                    if (downY >= 0 && pulledEnough(ev) && listener != null) {
                        refreshing = true;
                        listener.onRefresh();
                    }
                    downY = -1;
                    break;
                default:
                    break;
            }
        }
        // The event always goes on to ListView, so scrolling and clicks keep working during a
        // pull.
        return super.onTouchEvent(ev);
    }

    private boolean pulledEnough(MotionEvent ev) {
        return ev.getY() - downY > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the footer: with 20 rows it is 21, so position 20 must be in view.
        // While the first row is still shown this never fires, so a short list loads only by
        // footer tap.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
                && getFirstVisiblePosition() > 0) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
