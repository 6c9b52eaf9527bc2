package com.pribevan.web.weblistener;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.pribevan.web.IWebView;

/**
 * The object a page's script reaches as window.newsApp: what it calls is handed to the screen on
 * the main thread.
 */
public class NewsJavaScriptObjectInterface {
    public static final String NAME = "newsApp";

    private final IWebView webView;
    private final Handler main = new Handler(Looper.getMainLooper());

    public NewsJavaScriptObjectInterface(IWebView webView) {
        this.webView = webView;
    }

    /** The page reports that it is being viewed. */
    @JavascriptInterface
    public void subscribe_event(final String pageName, final String pageId, final String pageType, final String channel_name) {
        main.post(new Runnable() {
            @Override
            public void run() {
                webView.subscribe_event(pageName, pageId, pageType, channel_name);
            }
        });
    }
}
