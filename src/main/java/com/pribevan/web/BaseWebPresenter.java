package com.pribevan.web;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;

/**
 * The presenter of a web page screen; for an article shown as its page (BaseWebActivity) it asks
 * for the article (code 1) and likes and collects it (collect: code 2) as the article pages do.
 */
public class BaseWebPresenter extends IBasePresenter<IBaseView> {

    /**
     * Null with the no-argument constructor; the methods that use it check for that.
     */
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
            // Starts false, so the first broadcast never reloads; a reload needs a disconnected
            // broadcast before it.
            boolean offline;

            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                boolean connected = info != null && info.isConnected();
                if (connected && offline && webView != null && webView.getWebView() != null) {
                    webView.getWebView().reload();
                }
                // Recorded after the check, so it compares this broadcast with the previous one.
                offline = !connected;
            }
        };
    }

    public void getNewsDetail(GetNewsDetailRequest request) {
        // v must be an Activity here.
        new NewsDetailPresenter().getNewsDetail((Activity) v, request, true);
    }

    /**
     * An article without a page of its own is shown on the article page instead: that page opens
     * and this one closes (true).
     */
    public boolean isNeedRedirectUrl(Activity activity, NewsDetailBean article) {
        // A null or empty url counts as no page of its own; article must not be null.
        if (!TextUtils.isEmpty(article.url)) return false;
        Bundle bundle = new Bundle();
        bundle.putString("id", article.id);
        JumpUtils.activityJump(activity, R.string.NewsDetailActivity, bundle);
        // The article page is opened before this screen closes.
        activity.finish();
        return true;
    }

    /** The page to show: the url the screen was opened with, else the article's. */
    public String getUrl(Intent intent, NewsDetailBean article) {
        String url = JumpUtils.getString("url", intent);
        // A url in the intent wins over the article's.
        return TextUtils.isEmpty(url) ? article.url : url;
    }

    /**
     * Loads the url into the web view: the progress bar follows the load, the title comes from
     * the page, and the page's script reaches the screen through the returned interface. With
     * showLoading the loading view stays until the page has loaded, else it goes at once.
     */
    public NewsJavaScriptObjectInterface initUrlWebView(final IProgressWebView view, String url, BaseWebView webView, final boolean showLoading) {
        // Without showLoading the loading view goes now rather than at onPageFinished.
        if (!showLoading && view instanceof IBaseView) ((IBaseView) view).disMissProgress();
        webView.setOnWebViewLoadListener(new BaseWebView.OnWebViewLoadListener() {
            @Override
            public void onLoadError(BaseWebView webView, int errorCode) {
                // 100 hides the bar, so a failed page does not leave it showing.
                showProgress(view.getProgressBar(), 100);
            }

            @Override
            public void onProgressChanged(BaseWebView webView, int progress) {
                showProgress(view.getProgressBar(), progress);
            }

            @Override
            public void onPageStarted(BaseWebView webView, String url) {
                // 0 shows the bar again for each new page.
                showProgress(view.getProgressBar(), 0);
            }

            @Override
            public void onPageFinished(BaseWebView webView, String url) {
                showProgress(view.getProgressBar(), 100);
                if (showLoading && view instanceof IBaseView) ((IBaseView) view).disMissProgress();
                // The title is read once the page has finished, when the page has set it.
                view.onLoadUrlTitle(webView, webView.getTitle());
            }
        });
        NewsJavaScriptObjectInterface javaScriptObjectInterface = new NewsJavaScriptObjectInterface(view);
        // Added before loadUrl so the first page already sees the interface.
        webView.addJavascriptInterface(javaScriptObjectInterface, NewsJavaScriptObjectInterface.NAME);
        webView.loadUrl(url);
        return javaScriptObjectInterface;
    }

    private static void showProgress(ProgressBar bar, int progress) {
        if (bar == null) return;
        bar.setProgress(progress);
        // The bar shows only below 100.
        bar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    /** See NewsDetailPresenter.onSHWAnalyticsEvent. */
    public void onSHWAnalyticsEvent(NewsDetailBean article, int type, Object extra) {
        new NewsDetailPresenter().onSHWAnalyticsEvent(article, type, extra);
    }

    /** Collects the article, or takes it out of the collection when isKeep; the result has code 2. */
    public void newsCollection(String id, boolean isKeep) {
        new NewsDetailPresenter().newsCollection((Activity) v, id, isKeep);
    }

    public void newsZan(String id, boolean liked) {
        new NewsDetailPresenter().newsZan((Activity) v, id, liked);
    }
}
