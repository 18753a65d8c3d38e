// Stand-in for an obfuscated name of Universal Image Loader, which no registry serves under
// this name; it hands on to the real library (com.nostra13.universalimageloader). An ImageView target.
package com.b.a.b.e;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class b_2 extends ImageViewAware {
    public b_2(ImageView view) {
        super(view);
    }
}
