package com.pribevan.web;

import android.view.View;
import android.webkit.WebView;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;

/**
 * A screen that shows a web page: its web view, and what the page's script asks of it.
 */
public interface IWebView {
    /**
     * The view the page is loaded into.
     */
    WebView getWebView();

    View getWebViewParentView();

    /** The page's title, once it has loaded. */
    void onLoadUrlTitle(BaseWebView webView, String title);

    /**
     * Keeps the last page view the page reported, so getSubscribeEvent can read it back.
     */
    void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event event);

    Zjrb_Save_cp_subscribe_event getSubscribeEvent();

    /** The page reports that it is being viewed (see BaseWebPresenter.subscribe_event). */
    void subscribe_event(String pageName, String pageId, String pageType, String channel_name);

    void registerNetReceiver();

    /**
     * The script object for this screen's page. The static callbacks skip their call when it is
     * null.
     */
    NewsJavaScriptObjectInterface getJavaScriptObjectInterface();
}
