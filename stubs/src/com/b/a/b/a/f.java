// Stand-in for an obfuscated name of Universal Image Loader, which no registry serves under
// this name; it hands on to the real library (com.nostra13.universalimageloader). An image size.
package com.b.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

public class f extends ImageSize {
    public f(int width, int height) {
        super(width, height);
    }
}
