/*
 * Extends WebView so a page can run script and keep DOM storage. Page start, page finish,
 * main-frame errors and progress go to one OnWebViewLoadListener. The page's file chooser and
 * location prompts are answered through the hosting Activity, with each pending callback held in a
 * field. The activity must hand its onActivityResult and onRequestPermissionsResult on to this
 * view, which matches the request code, answers the callback once and clears it. With no Activity
 * as context, the file chooser is declined and a location prompt without permission is denied.
 */
package com.pribevan.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web view: JavaScript and DOM storage on, load events reported to an
 * OnWebViewLoadListener, and the page's file pickers and location requests answered through the
 * hosting activity (which hands on onActivityResult and onRequestPermissionsResult).
 */
public class BaseWebView extends WebView {

    public interface OnWebViewLoadListener {
        void onLoadError(BaseWebView webView, int errorCode);

        void onProgressChanged(BaseWebView webView, int progress);

        void onPageStarted(BaseWebView webView, String url);

        void onPageFinished(BaseWebView webView, String url);
    }

    /**
     * Request codes that mark this view's file picker and location permission requests, so results
     * handed on by the activity can be told apart from the activity's own.
     */
    private static final int REQUEST_FILE = 0x7A01;
    private static final int REQUEST_LOCATION = 0x7A02;

    private OnWebViewLoadListener loadListener;
    /**
     * The page's pending file chooser callback: set while a picker is open, and null once
     * answered.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Origin and callback of a location prompt that waits for the user's answer to the permission
     * request.
     */
    private String geolocationOrigin;
    private GeolocationPermissions.Callback geolocationCallback;

    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (loadListener != null) loadListener.onPageStarted(BaseWebView.this, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loadListener != null) loadListener.onPageFinished(BaseWebView.this, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures are reported, so a failing image or script inside the
                // page does not count as a load error.
                if (loadListener != null && request.isForMainFrame()) loadListener.onLoadError(BaseWebView.this, error.getErrorCode());
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loadListener != null) loadListener.onProgressChanged(BaseWebView.this, newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // Without an Activity the picker cannot be started, so false tells the page that
                // no chooser is shown.
                if (!(getContext() instanceof Activity)) return false;
                // A chooser still pending is answered with null, as if cancelled, before the new
                // callback takes its place, so no earlier callback is left unanswered.
                if (filePathCallback != null) filePathCallback.onReceiveValue(null);
                filePathCallback = callback;
                ((Activity) getContext()).startActivityForResult(params.createIntent(), REQUEST_FILE);
                return true;
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                Context context = getContext();
                // If permission is already granted, the origin is allowed at once; the last false
                // means the choice is not retained.
                if (context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else if (context instanceof Activity) {
                    // The prompt waits in these fields until onRequestPermissionsResult receives
                    // the REQUEST_LOCATION result.
                    geolocationOrigin = origin;
                    geolocationCallback = callback;
                    ((Activity) context).requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
                } else {
                    callback.invoke(origin, false, false);
                }
            }
        });
    }

    public void setOnWebViewLoadListener(OnWebViewLoadListener listener) {
        this.loadListener = listener;
    }

    /** The page's text zoom in percent (100 = as the page sets it). */
    public void setTextSize(int textZoom) {
        getSettings().setTextZoom(textZoom);
    }

    /** The file picked for the page (or none). */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, or arriving with no picker pending, are ignored.
        if (requestCode != REQUEST_FILE || filePathCallback == null) return;
        // parseResult turns the picker's result into the Uri array; a cancelled pick yields null,
        // which tells the page nothing was chosen.
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        // Cleared so that a later result cannot answer the same callback twice.
        filePathCallback = null;
    }

    /** The answer to the page's location request. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_LOCATION || geolocationCallback == null) return;
        // An empty grantResults array, as when the request was interrupted, counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        geolocationCallback.invoke(geolocationOrigin, granted, false);
        // Cleared so the prompt is answered only once.
        geolocationCallback = null;
    }
}
