/*
 * Hosts an article's web page in the BaseWebView bound to bwv_news_tab, with a ProgressBar and a
 * LoadingView whose reload calls the subclass's loadData. It answers BaseWebPresenter's
 * IProgressWebView calls with these views and keeps the subscribe event the presenter hands it. It
 * passes activity and permission results on to both the web view and
 * NewsJavaScriptObjectInterface. The network receiver registered in onCreate reloads the page
 * after the device comes back online; onDestroy unregisters it and destroys the web view.
 */
package com.pribevan.web;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.ShareUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news_common.NewsVideoManager;

/**
 * A screen that shows an article as its web page (bwv_news_tab, with a progress bar and a loading
 * view), the page's title as its title, and its share action (right) sharing shareBean. Back goes
 * back in the page's history first.
 */
public abstract class BaseWebActivity extends BaseActivity<BaseWebPresenter> implements IProgressWebView, LoadingView.OnReloadListener {
    public BaseWebView bwv_news_tab;
    public LoadingView lv_loading;
    public ProgressBar pb_load;
    public UMengToolsInit.ShareBean shareBean;
    /**
     * Null until a subclass sets it, and passed to the static result handlers as it is.
     */
    public NewsJavaScriptObjectInterface javaScriptObjectInterface;
    private Zjrb_Save_cp_subscribe_event event;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerNetReceiver();
    }

    @Override
    public int layoutId() {
        return R.layout.news_activity_news_detail_web;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The title bar is looked up once the layout is in place, so onLoadUrlTitle can put the
        // page's title on it.
        setTitleView(findViewById(R.id.xsb_view_title));
    }

    /** Asks for what the page shows. */
    protected abstract void loadData();

    /** The article shown, once it came. */
    public abstract NewsDetailBean getBean();

    @Override
    public boolean reLoad(View v) {
        loadData();
        return true;
    }

    @Override
    protected void onRightOneClick(View v) {
        // Nothing is shared until shareBean is set.
        if (shareBean != null) ShareUtils.share(this, shareBean, getBean());
    }

    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        return (View) bwv_news_tab.getParent();
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public void onLoadUrlTitle(BaseWebView webView, String title) {
        if (titleView != null) titleView.setTitle(title);
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event event) {
        this.event = event;
    }

    @Override
    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return event;
    }

    @Override
    public void subscribe_event(String pageName, String pageId, String pageType, String channel_name) {
        // A new presenter per call, holding this screen, so the event comes back through
        // saveSubscribeEvent.
        new BaseWebPresenter(this).subscribe_event(getWebView(), pageName, pageId, pageType, channel_name);
    }

    @Override
    public void registerNetReceiver() {
        // The receiver is kept so onDestroy can unregister it.
        registerReceiver(receiver = new BaseWebPresenter(this).getNetChangeReceiver(), NewsVideoManager.createNetworkFilter());
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history before closing the screen.
        if (bwv_news_tab != null && bwv_news_tab.canGoBack()) bwv_news_tab.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The web view ignores request codes it did not start, so every result can be handed to
        // it.
        bwv_news_tab.onActivityResult(requestCode, resultCode, data);
        // The script interface gets the same result; note that it takes resultCode before
        // requestCode.
        NewsJavaScriptObjectInterface.onActivityResult(javaScriptObjectInterface, resultCode, requestCode, bwv_news_tab, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        bwv_news_tab.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NewsJavaScriptObjectInterface.onRequestPermissionsResult(javaScriptObjectInterface, requestCode, permissions, grantResults, bwv_news_tab);
    }

    @Override
    protected void onDestroy() {
        // receiver is null only if registration never ran.
        if (receiver != null) unregisterReceiver(receiver);
        // Frees the web view, which must not be used after this.
        bwv_news_tab.destroy();
        super.onDestroy();
    }
}
