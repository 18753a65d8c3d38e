// Stand-in for the support library's RecyclerView.Adapter (android.support.v7.widget), kept
// under the obfuscated name the app uses, which no registry serves: makes and binds the rows of a
// RecyclerView; a change notice rebuilds the rows.
package android.support.v7.widget;

import android.view.ViewGroup;

public abstract class ak {
    private RecyclerView recyclerView;

    /** getItemCount */
    public abstract int a();

    /** onCreateViewHolder */
    public abstract bj a(ViewGroup parent, int viewType);

    /** onBindViewHolder */
    public abstract void a(bj holder, int position);

    /** notifyDataSetChanged */
    public final void c() {
        if (recyclerView != null) {
            recyclerView.rebuild();
        }
    }

    /** notifyItemRangeInserted */
    public final void a(int positionStart, int itemCount) {
        c();
    }

    void attach(RecyclerView view) {
        recyclerView = view;
    }
}
