package com.caldario.epaper.widget.evaluate;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;
import com.b.a.b.f.a_2;

/**
 * Keeps the holder of the page that asked for the image. Only the callback that delivers a Bitmap
 * acts; the others do nothing.
 */
class ImageLoadListener implements a_2 {
    final SpeechPagerAdapter adapter;
    final SentenceViewHolder holder;

    ImageLoadListener(SpeechPagerAdapter speechPagerAdapter,
                      SentenceViewHolder holder) {
        this.adapter = speechPagerAdapter;
        this.holder = holder;
    }

    @Override
    public void a(String arg0, View arg1) {

    }

    @Override
    public void a(String arg0, View arg1, b_2 arg2) {

    }

    @Override
    public void a(String arg0, View arg1, Bitmap arg2) {
        holder.picView.setImageBitmap(arg2);
    }

    @Override
    public void b(String arg0, View arg1) {

    }
}
