/*
 * Builds a full-screen dialog in code: a back button above a horizontal strip of ImageViews, one
 * per URL. Each image is as wide as the screen and is loaded by the shared ImageLoader. The dialog
 * holds every view, and the back button dismisses it.
 */
package com.caldario.mobilelib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Shows images full screen, side by side, from the one at position; the back button closes them.
 */
public final class ImageBrowseNavigator {
    private ImageBrowseNavigator() {
    }

    public static void open(Activity activity, int backText, ArrayList<String> urls, final int position) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        Button back = new Button(activity);
        back.setText(backText);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final HorizontalScrollView scroller = new HorizontalScrollView(activity);
        final LinearLayout images = new LinearLayout(activity);
        // Each image is exactly one screen wide, which makes position times width the offset of
        // that image.
        final int width = activity.getResources().getDisplayMetrics().widthPixels;
        // An empty list gives an empty strip under the back button.
        for (String url : urls) {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            images.addView(image, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage(url, image, ImageOptionsUtil.getDefaultOptions());
        }
        scroller.addView(images, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(scroller, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted so the scroll happens after the strip is laid out. For example, position 2 on a
        // 1080 pixel wide screen scrolls to x 2160, and an offset past the strip's end is clamped
        // by the scroll view.
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.scrollTo(position * width, 0);
            }
        });
        dialog.setContentView(root);
        dialog.show();
    }
}
