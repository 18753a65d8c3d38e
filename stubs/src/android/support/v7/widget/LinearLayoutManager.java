// Stand-in for the support library's LinearLayoutManager (android.support.v7.widget), which no
// registry serves as a jar: the rows of a RecyclerView in one line.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Takes any int, where the real one throws for any other value.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    int getOrientation() {
        return orientation;
    }
}
