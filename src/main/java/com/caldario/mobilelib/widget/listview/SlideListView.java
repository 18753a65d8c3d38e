/*
 * A plain ListView with both standard constructors, so it can be built in code or inflated from
 * layout XML.
 */
package com.caldario.mobilelib.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of a screen whose rows can be picked for deletion.
 */
public class SlideListView extends ListView {

    public SlideListView(Context context) {
        super(context);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
