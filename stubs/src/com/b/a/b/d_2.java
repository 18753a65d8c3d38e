// Stand-in for an obfuscated name of Universal Image Loader, which no registry serves under
// this name; it hands on to the real library (com.nostra13.universalimageloader). Display options.
package com.b.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class d_2 {
    final DisplayImageOptions options;

    d_2(DisplayImageOptions options) {
        this.options = options;
    }
}
