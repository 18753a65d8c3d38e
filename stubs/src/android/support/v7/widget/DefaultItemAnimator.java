// Stand-in for the support library's DefaultItemAnimator (android.support.v7.widget), which no
// registry serves here: a RecyclerView given one fades in its rows when they are rebuilt.
package android.support.v7.widget;

public class DefaultItemAnimator {
    /**
     * Fixed at 250 ms, while the real animator's durations can be set.
     */
    long getDuration() {
        return 250;
    }
}
