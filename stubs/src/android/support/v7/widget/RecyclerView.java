// Stand-in for the support library's RecyclerView (android.support.v7.widget), which no registry
// serves as a jar: the adapter's rows in a LinearLayout inside a scroll view,
// across for a horizontal LinearLayoutManager, else down. The rows are rebuilt on every change.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends FrameLayout {
    /**
     * Stand-in for the support library's RecyclerView.Adapter: makes and binds the rows of a
     * RecyclerView; a change notice rebuilds the rows.
     */
    public abstract static class Adapter {
        private RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        void attach(RecyclerView view) {
            recyclerView = view;
        }
    }

    /** Stand-in for the support library's RecyclerView.ViewHolder: one row's view. */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    private Adapter adapter;
    /**
     * Null until it is set, so rows don't fade; the real RecyclerView starts with a
     * DefaultItemAnimator.
     */
    private DefaultItemAnimator itemAnimator;
    private FrameLayout scroller;
    private LinearLayout rows;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        // The orientation is read only here, so a later setOrientation on the manager changes
        // nothing, unlike the real one, which lays out again.
        boolean horizontal = layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL;
        removeAllViews();
        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(getContext());
        rows.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(rows, new FrameLayout.LayoutParams(
                horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(scroller, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        rebuild();
    }

    public void setItemAnimator(DefaultItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.attach(null);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void scrollToPosition(final int position) {
        post(new Runnable() {
            @Override
            public void run() {
                View row = rows.getChildAt(position);
                if (row != null) {
                    scroller.scrollTo(row.getLeft(), row.getTop());
                }
            }
        });
    }

    void rebuild() {
        if (rows == null) {
            return;
        }
        rows.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // viewType is always 0; the real adapter's getItemViewType is neither offered nor
            // asked.
            ViewHolder holder = adapter.onCreateViewHolder(rows, 0);
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
            // Every row fades in on each rebuild, even after notifyDataSetChanged, which the real
            // RecyclerView does not animate.
            if (itemAnimator != null) {
                AlphaAnimation fade = new AlphaAnimation(0, 1);
                fade.setDuration(itemAnimator.getDuration());
                holder.itemView.startAnimation(fade);
            }
        }
    }
}
