/*
 * Receives Universal Image Loader callbacks for one page's picture. Only completion does anything:
 * it puts the decoded bitmap into that page holder's picView. Start, failure and cancellation are
 * ignored, so after a failure picView keeps whatever image it already had.
 */
package com.caldario.epaper.widget.evaluate;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements ImageLoadingListener {
    final SpeechPagerAdapter adapter;
    final SentenceViewHolder holder;

    ImageLoadListener(SpeechPagerAdapter speechPagerAdapter,
                      SentenceViewHolder holder) {
        this.adapter = speechPagerAdapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap goes to the holder captured at construction, not to the view argument, so
        // each listener must be built for exactly one page.
        holder.picView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
