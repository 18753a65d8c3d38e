// Stand-in for the support library's ViewPager.OnPageChangeListener (android.support.v4.view),
// kept under the obfuscated name the app uses, which no registry serves.
package android.support.v4.view;

public interface dj {

    /** onPageScrolled */
    void a(int position, float positionOffset, int positionOffsetPixels);

    /** onPageSelected */
    void a(int position);

    /** onPageScrollStateChanged: 0 idle, 1 dragging, 2 settling. */
    void b(int state);
}
