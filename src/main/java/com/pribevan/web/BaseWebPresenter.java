package com.pribevan.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ViewUtils;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;

/**
 * The presenter of a web page screen.
 */
public class BaseWebPresenter extends IBasePresenter<IBaseView> {

    private IWebView webView;

    public BaseWebPresenter() {
    }

    public BaseWebPresenter(IWebView webView) {
        this.webView = webView;
    }

    /** Keeps the page view the page reported on the screen, and records it. */
    public void subscribe_event(WebView view, String pageName, String pageId, String pageType, String channel_name) {
        Zjrb_Save_cp_subscribe_event event = new Zjrb_Save_cp_subscribe_event(pageName, pageId, pageType, channel_name);
        if (webView != null) webView.saveSubscribeEvent(event);
        ViewUtils.trackEvent(ViewUtils.createEvent(pageName, pageId, "PageView", pageType).put("channelName", channel_name)
                .put("url", view == null ? null : view.getUrl()));
    }

    /** Reloads the page when the device is connected again after having been offline. */
    public BroadcastReceiver getNetChangeReceiver() {
        return new BroadcastReceiver() {
            boolean offline;

            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                boolean connected = info != null && info.isConnected();
                if (connected && offline && webView != null && webView.getWebView() != null) {
                    webView.getWebView().reload();
                }
                offline = !connected;
            }
        };
    }
}
