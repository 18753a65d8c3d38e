/*
 * blur copies the source pixels into an int array and runs three rounds of boxBlur. Each round
 * blurs rows into a scratch buffer and then columns back, so every round ends in the pixel array
 * the new bitmap is built from. boxBlur keeps running channel sums over a sliding window of
 * 2·radius+1 pixels, so each pixel costs the same whatever the radius.
 */
package com.caldario.mobilelib.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a picture in plain Java: a box blur of the given radius run three times across and
 * down, which comes close to a Gaussian blur.
 */
public final class BlurUtils {
    private BlurUtils() {
    }

    /**
     * A blurred copy of source, or null for a missing or recycled source. The source is left as
     * it is.
     */
    public static Bitmap blur(Context context, Bitmap source, int radius) {
        if (source == null || source.isRecycled()) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // A radius of 0 or below skips blurring and returns a plain copy.
        if (radius > 0) {
            for (int pass = 0; pass < 3; pass++) {
                boxBlur(pixels, buffer, w, h, radius, true);
                boxBlur(buffer, pixels, w, h, radius, false);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * One pass of a running-sum box blur from src into dst, along rows or along columns.
     */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int radius, boolean rows) {
        // Rows are walked with step 1 and columns with step w, so one loop serves both directions.
        int lines = rows ? h : w;
        int length = rows ? w : h;
        int step = rows ? 1 : w;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = rows ? line * w : line;
            // Longs hold the sums, and alpha is taken with >>> so it is not sign-extended.
            long a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                // clamp repeats the edge pixels past the ends, so the first window adds src[0]
                // radius+1 times.
                int p = src[start + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                // Each output is the window sum divided by window, with integer division. With
                // radius 1, a row with channel values 0, 30 and 60 gives sums 30, 90 and 150 and
                // outputs 10, 30 and 50.
                dst[start + i * step] = (int) (a / window) << 24 | (int) (r / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                // Slides the window one pixel by removing the pixel that leaves and adding the one
                // that enters, both clamped to the line.
                int out = src[start + clamp(i - radius, length) * step];
                int in = src[start + clamp(i + radius + 1, length) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
