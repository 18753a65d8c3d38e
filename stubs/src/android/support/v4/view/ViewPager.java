// Stand-in for the support library's ViewPager (android.support.v4.view), which no registry
// serves as a jar: pages side by side, each as wide as the pager, changed by a swipe or
// in code. The current page and its neighbours are kept; the others are destroyed.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers one listener and no offscreen limit, page margin or data-set observer, while the real
 * pager has setOffscreenPageLimit, setPageMargin and addOnPageChangeListener and follows the
 * adapter's notifyDataSetChanged.
 */
public class ViewPager extends ViewGroup {
    /** Stand-in for the support library's ViewPager.OnPageChangeListener. */
    public interface OnPageChangeListener {

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        /** 0 idle, 1 dragging, 2 settling. */
        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    /** The live pages: their positions and the objects the adapter returned for them. */
    private final List<Integer> positions = new ArrayList<Integer>();
    private final List<Object> objects = new ArrayList<Object>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = objects.size() - 1; i >= 0; i--) {
                this.adapter.destroyItem(this, positions.get(i), objects.get(i));
            }
        }
        positions.clear();
        objects.clear();
        removeAllViews();
        this.adapter = adapter;
        current = 0;
        scrollTo(0, 0);
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** The page is shown at once, smoothScroll or not. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(adapter.getCount() - 1, item));
        boolean changed = item != current;
        current = item;
        populate();
        scrollTo(current * getWidth(), 0);
        if (changed && listener != null) {
            // Position and offset are reported as 0 whatever the new page is, and idle comes at
            // once; the real pager reports the new page's own scroll and, with smoothScroll,
            // animates through settling first.
            listener.onPageScrolled(0, 0f, 0);
            listener.onPageSelected(item);
            listener.onPageScrollStateChanged(0);
        }
    }

    /**
     * The real pager wraps these adapter calls in startUpdate and finishUpdate and marks the shown
     * page with setPrimaryItem; none of these is called here.
     */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = objects.size() - 1; i >= 0; i--) {
            int position = positions.get(i);
            if (position < current - 1 || position > current + 1 || position >= count) {
                adapter.destroyItem(this, position, objects.get(i));
                positions.remove(i);
                objects.remove(i);
            }
        }
        for (int position = Math.max(0, current - 1); position <= Math.min(count - 1, current + 1); position++) {
            if (!positions.contains(position)) {
                Object object = adapter.instantiateItem(this, position);
                positions.add(position);
                objects.add(object);
            }
        }
        requestLayout();
    }

    private int positionOf(View child) {
        for (int i = 0; i < objects.size(); i++) {
            if (adapter.isViewFromObject(child, objects.get(i))) {
                return positions.get(i);
            }
        }
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = positionOf(child) * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollTo(current * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    if (listener != null) {
                        listener.onPageScrollStateChanged(1);
                    }
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1) * getWidth();
                    int x = (int) Math.max(0, Math.min(max, current * getWidth() - dx));
                    scrollTo(x, 0);
                    if (listener != null && getWidth() > 0) {
                        listener.onPageScrolled(x / getWidth(), (x % getWidth()) / (float) getWidth(), x % getWidth());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    int target = current;
                    // Only the drag distance, past a quarter of the width, turns a page here; the
                    // real pager also turns one on a fast fling and reports settling (state 2).
                    if (dx < -getWidth() / 4f) {
                        target = current + 1;
                    } else if (dx > getWidth() / 4f) {
                        target = current - 1;
                    }
                    setCurrentItem(target, true);
                    scrollTo(current * getWidth(), 0);
                }
                return true;
            default:
                return true;
        }
    }
}
