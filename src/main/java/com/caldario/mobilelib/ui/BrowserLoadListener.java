/*
 * onLoadFailed comes both for a missing URL and for a WebView load error.
 */
package com.caldario.mobilelib.ui;

/**
 * Told by BrowserActivity when its page starts loading and when the load fails.
 */
public interface BrowserLoadListener {
    void onStartLoad();

    void onLoadFailed();
}
