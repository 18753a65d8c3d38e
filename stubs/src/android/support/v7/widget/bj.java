// Stand-in for the support library's RecyclerView.ViewHolder (android.support.v7.widget), kept
// under the obfuscated name the app uses, which no registry serves: one row's view.
package android.support.v7.widget;

import android.view.View;

public class bj {
    /** itemView */
    public final View a;

    public bj(View itemView) {
        this.a = itemView;
    }
}
