// Stand-in for the support library's PagerAdapter (android.support.v4.view), which no registry
// serves as a jar: the pages a ViewPager shows.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike the real adapter, this one has no notifyDataSetChanged, getItemPosition, startUpdate or
 * finishUpdate.
 */
public abstract class PagerAdapter {

    /** The number of pages. */
    public abstract int getCount();

    /** Whether the page view belongs to the object instantiateItem returned. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page at position to the container and returns its key. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page at position from the container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
