// Stand-in for an obfuscated name of Universal Image Loader, which no registry serves under
// this name; it hands on to the real library (com.nostra13.universalimageloader). The display options builder.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class f_2 {
    private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

    /** cacheInMemory */
    public f_2 a(boolean cache) {
        builder.cacheInMemory(cache);
        return this;
    }

    /** cacheOnDisk */
    public f_2 c(boolean cache) {
        builder.cacheOnDisk(cache);
        return this;
    }

    /** showImageForEmptyUri */
    public f_2 c(int drawableId) {
        builder.showImageForEmptyUri(drawableId);
        return this;
    }

    /** showImageOnFail */
    public f_2 d(int drawableId) {
        builder.showImageOnFail(drawableId);
        return this;
    }

    /** build */
    public d_2 a() {
        return new d_2(builder.build());
    }
}
