/*
 * Builds one set of image loader display options lazily and hands the same instance to every
 * caller, so all image views share memory and disk caching and the same placeholder drawable.
 */
package com.caldario.mobilelib.utils;

import com.caldario.epaper.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The image loader's display options: cached in memory and on disk, with the loading
 * placeholder for an empty or failed picture.
 */
public final class ImageOptionsUtil {
    private static DisplayImageOptions defaultOptions;

    private ImageOptionsUtil() {
    }

    public static synchronized DisplayImageOptions getDefaultOptions() {
        // Built on the first call only; the method locks the class, so two threads cannot each
        // build a set.
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                    .showImageForEmptyUri(R.drawable.item_load_icon).showImageOnFail(R.drawable.item_load_icon).build();
        }
        return defaultOptions;
    }
}
