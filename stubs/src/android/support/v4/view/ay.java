// Stand-in for the support library's PagerAdapter (android.support.v4.view), kept under the
// obfuscated name the app uses, which no registry serves: the pages a ViewPager shows.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class ay {

    /** getCount: the number of pages. */
    public abstract int b();

    /** isViewFromObject: whether the page view belongs to the object instantiateItem returned. */
    public abstract boolean a(View view, Object object);

    /** instantiateItem: adds the page at position to the container and returns its key. */
    public abstract Object a(ViewGroup container, int position);

    /** destroyItem: removes the page at position from the container. */
    public abstract void a(ViewGroup container, int position, Object object);
}
