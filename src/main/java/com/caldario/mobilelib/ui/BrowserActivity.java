/*
 * Screen that loads one URL in a WebView with JavaScript enabled and exposes a bridge named app.
 * The URL is read in preCreate, the WebView is set up in initEvent, and loading starts in
 * loadData, in the order BaseActivity runs them. pageLoaded, driven by the WebViewClient, decides
 * whether setPageData also pushes a notice into the page. The data map is shared between the UI
 * thread and the thread the bridge runs on. Back walks the web history first.
 */
package com.caldario.mobilelib.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.caldario.epaper.LayoutIds;
import com.caldario.epaper.ResourceIds;
import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.listener.OnGoBackListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the page of the intent extra INTENT_STRING_URL in a WebView, under the title of
 * INTENT_FLAG_TITLE when the caller gives one. A subclass hands the page
 * its data with setPageData: the page reads it with app.get(name) and is told of new data through
 * its function onPageData(name).
 */
public class BrowserActivity extends BaseActivity {
    protected WebView webView;
    private ProgressBar progressBar;
    protected String url;
    private BrowserLoadListener loadListener;
    private BrowserEventListener eventListener;
    /**
     * Guarded by its own lock because bridge calls from the page arrive on a WebView thread, not
     * the UI thread.
     */
    private final Map<String, String> pageData = new HashMap<>();
    private boolean pageLoaded;

    @Override
    public void preCreate() {
        // Read before BaseActivity's setup hooks, so url is set by the time loadData runs; a
        // missing extra leaves it null.
        url = getIntent().getStringExtra("INTENT_STRING_URL");
    }

    @Override
    protected int setView() {
        return LayoutIds.activity_browser;
    }

    @Override
    protected void findViews() {
        webView = (WebView) findViewById(ResourceIds.pay_webview);
        progressBar = (ProgressBar) findViewById(ResourceIds.pay_pro);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initEvent() {
        String title = getIntent().getStringExtra("INTENT_FLAG_TITLE");
        if (title != null) {
            setTitleText(title);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.addJavascriptInterface(new PageBridge(), "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String pageUrl, Bitmap favicon) {
                // Cleared at the start of each navigation, so data set while the next page loads
                // is only stored, and that page reads it itself.
                pageLoaded = false;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                pageLoaded = true;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the progress bar but leaves pageLoaded as it is.
                progressBar.setVisibility(View.GONE);
                if (loadListener != null) {
                    loadListener.onLoadFailed();
                }
            }
        });
        setGoBackListener(new OnGoBackListener() {
            @Override
            public void goBack() {
                // Goes back through the web history first, then to the event listener, then
                // finishes. With an event listener set, closing the screen is left to onClose.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (eventListener != null) {
                    eventListener.onClose();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // A missing URL reports failure and loads nothing, so onStartLoad and onOpen are not
        // called.
        if (url == null) {
            if (loadListener != null) {
                loadListener.onLoadFailed();
            }
            return;
        }
        webView.loadUrl(url);
        // Listeners must be set before loadData, for example in init, or they miss these calls.
        if (loadListener != null) {
            loadListener.onStartLoad();
        }
        if (eventListener != null) {
            eventListener.onOpen();
        }
    }

    public void setBrowserLoadListener(BrowserLoadListener listener) {
        loadListener = listener;
    }

    public void setBrowserEventListener(BrowserEventListener listener) {
        eventListener = listener;
    }

    /** The page's URL. */
    public String getUrl() {
        return url;
    }

    /** Data the page reads by name; a page already shown is told at once. */
    public void setPageData(String name, String value) {
        synchronized (pageData) {
            pageData.put(name, value);
        }
        if (pageLoaded) {
            // JSONObject.quote turns the name into a JavaScript string literal.
            // setPageData("score", "90") runs onPageData("score") in the page, which can then call
            // app.get("score") and get "90". A page without onPageData is left alone.
            webView.loadUrl("javascript:if(window.onPageData){onPageData(" + JSONObject.quote(name) + ");}");
        }
    }

    public String getPageData(String name) {
        synchronized (pageData) {
            return pageData.get(name);
        }
    }

    /** Hides the progress and tells why the page's data could not be loaded. */
    public void showLoadError(Object error) {
        hideMiddleProgressBar();
        // An Integer is taken as a string resource id and a String as the message itself; anything
        // else, null included, shows load_failed.
        if (error instanceof Integer) {
            showToastError((Integer) error);
        } else if (error instanceof String) {
            showToastError((String) error);
        } else {
            showToastError(StringIds.load_failed);
        }
    }

    @Override
    protected void onDestroy() {
        // The bridge is removed before the WebView is destroyed, and both happen before the
        // platform teardown.
        webView.removeJavascriptInterface("app");
        webView.destroy();
        super.onDestroy();
    }

    /** What the page's script sees as window.app. */
    public final class PageBridge {
        @JavascriptInterface
        public String get(String name) {
            // Returns null for a name that was never set.
            return getPageData(name);
        }
    }
}
