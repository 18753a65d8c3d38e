// Stand-in for an obfuscated name of Universal Image Loader, which no registry serves under
// this name; it hands on to the real library (com.nostra13.universalimageloader). The image loader.
package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.f.a_2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class g_2 {
    private static final g_2 INSTANCE = new g_2();

    public static g_2 a() {
        return INSTANCE;
    }

    /** displayImage */
    public void a(String uri, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, view, options);
    }

    /** displayImage */
    public void a(String uri, ImageAware view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(uri, view, options);
    }

    /** displayImage */
    public void a(String uri, ImageAware view, d_2 options) {
        ImageLoader.getInstance().displayImage(uri, view, options.options);
    }

    /** loadImage */
    public void a(String uri, ImageSize size, final a_2 listener) {
        ImageLoader.getInstance().loadImage(uri, size, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.a(imageUri, view);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                listener.a(imageUri, view, new com.b.a.b.a.b_2(failReason));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                listener.a(imageUri, view, loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                listener.b(imageUri, view);
            }
        });
    }
}
