package com.pribevan.web.weblistener;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.amap.api.location.AMapLocation;
import com.pribevan.web.IWebView;

import java.util.Locale;

/**
 * The object a page's script reaches as window.newsApp: what it calls is handed to the screen on
 * the main thread. What the screen learns for the page (a screen's result, a permission answer,
 * the location) is told to the page by calling its window.newsAppCallback, when it has one.
 */
public class NewsJavaScriptObjectInterface {
    public static final String NAME = "newsApp";

    private final IWebView webView;
    /**
     * Bridge methods run on a WebView background thread, not the main one, so each call is posted
     * here to reach the screen on the main thread.
     */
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

    /** The result of a screen the page's screen opened. */
    public static void onActivityResult(NewsJavaScriptObjectInterface javaScriptObjectInterface, int resultCode, int requestCode, WebView webView, Intent data) {
        if (javaScriptObjectInterface == null) return;
        // The page receives requestCode before resultCode, the reverse of this method's parameter
        // order. For example, request 3 with RESULT_OK (-1) gives "'activityResult',3,-1".
        callPage(webView, String.format(Locale.US, "'activityResult',%d,%d", requestCode, resultCode));
    }

    /** The answer to permissions asked for the page: whether all were granted. */
    public static void onRequestPermissionsResult(NewsJavaScriptObjectInterface javaScriptObjectInterface, int requestCode, String[] permissions, int[] grantResults, WebView webView) {
        if (javaScriptObjectInterface == null) return;
        // Granted is true only when at least one answer came and every answer was
        // PERMISSION_GRANTED. An empty array gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        callPage(webView, String.format(Locale.US, "'permissionsResult',%d,%b", requestCode, granted));
    }

    /** The device's location, or null when there is none. */
    public static void onLocationCallBack(WebView webView, AMapLocation location) {
        // Locale.US keeps a dot as the decimal mark, so the object stays a valid script literal.
        // %f gives six decimals, e.g. latitude:30.250000.
        callPage(webView, location == null ? "'location',null" : String.format(Locale.US, "'location',{latitude:%f,longitude:%f}", location.getLatitude(), location.getLongitude()));
    }

    private static void callPage(WebView webView, String args) {
        if (webView == null) return;
        // The guard makes the call do nothing when the page defines no callback. No result is read
        // back.
        webView.evaluateJavascript("window.newsAppCallback && window.newsAppCallback(" + args + ")", null);
    }
}
