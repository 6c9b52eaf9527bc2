/*
 * A home tab that shows the tab's page in a web view instead of a news list, reusing the parent's
 * title bar, statistics and right button. The web view is set up from the tab's nav_parameter only
 * once per hasLoad cycle, and the share icon is refreshed on every load call. Through
 * IProgressWebView it exposes the web view, its parent and the progress bar. The right button
 * shares the current page, and the web view is destroyed with the fragment.
 */
package com.pribevan.xsb_news.fragment;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.web.IProgressWebView;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

public class HomeNewsWebTabFragment extends HomeNewsTabFragment<NewsFragmentPresenter> implements IProgressWebView {
    @BindView(R2.id.bwv_news_tab)
    BaseWebView bwv_news_tab;
    @BindView(R2.id.pb_load)
    ProgressBar pb_load;
    @BindView(R2.id.ll_webContent)
    public LinearLayout ll_webContent;
    @Override
    public void initView(View rootView, NewsFragmentPresenter presenter) {
        // Sets the default share icon before super.initView reads imgRes, so the right button is
        // shown unless the caller already set one.
        if (imgRes <= 0)
            imgRes = com.pribevan.xsb_news.R.mipmap.app_navigation_title_right_share;
        super.initView(rootView, presenter);
    }

    @Override
    public void loadData(LoadType type) {
        // hasLoad limits setup of the title and web view to one per cycle; notifyFragmentFlash
        // clears it to force another.
        if (!hasLoad) {
            ViewUtils.setupTitleView(getTab().nav_parameter, titleView, ll_webContent);
            presenter.initUrlWebView(this, getTab().nav_parameter, bwv_news_tab);
            hasLoad = true;
        }
        //设置分享按钮
        ShareUtils.initShareIcon(titleView, imgRes);
    }

    /**
     * Tells the parent classes that this tab has no list.
     */
    @Override
    public boolean isRecyclerViewFragment() {
        return false;
    }

    public boolean hasTitleView() {
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null check because the binding may already have cleared the field.
        if (bwv_news_tab != null)
            bwv_news_tab.destroy();
    }

    @Override
    public ProgressBar getProgressBar() {
        return pb_load;
    }

    @Override
    public WebView getWebView() {
        return bwv_news_tab;
    }

    @Override
    public View getWebViewParentView() {
        // Casts the parent to View for IProgressWebView callers.
        return (View) bwv_news_tab.getParent();
    }

    @Override
    public void onLoadUrlTitle(BaseWebView webView, String title) {

    }


    /**
     * 主动请求刷新
     */
    @Override
    public void notifyFragmentFlash() {
        // Clearing the flag makes loadData run the full setup again; the load type is ignored
        // here, so null is passed.
        hasLoad = false;
        loadData(null);
    }


    UMengToolsInit.ShareBean shareBean;

    @Override
    protected void onRightOneClick(View v) {
        // Sharing is offered only when the tab has a page address (nav_parameter).
        if (!TextUtils.isEmpty(getTab().nav_parameter)) {
            // Falls back to a default title string when the page has no title yet.
            String title = TextUtils.isEmpty(getWebView().getTitle()) ? getString(com.pribevan.xsb_news.R.string.share_default_title_link) : getWebView().getTitle();
            // The share content is the title, the page's current URL, no third value and a default
            // summary.
            shareBean = new UMengToolsInit.ShareBean(title
                    , getWebView().getUrl(), null
                    , getString(com.pribevan.xsb_news.R.string.share_default_summary));
            ShareUtils.share(getActivity(), shareBean, null);
        }
    }
}
