// Stand-in for an obfuscated name of Universal Image Loader, which no registry serves under
// this name; it hands on to the real library (com.nostra13.universalimageloader). The loading listener.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;

public interface a_2 {
    /** onLoadingStarted */
    void a(String uri, View view);

    /** onLoadingFailed */
    void a(String uri, View view, b_2 reason);

    /** onLoadingComplete */
    void a(String uri, View view, Bitmap image);

    /** onLoadingCancelled */
    void b(String uri, View view);
}
