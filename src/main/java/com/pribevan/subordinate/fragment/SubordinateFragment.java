/*
 * Shows a news channel page whose tabs depend on a chosen area, which is cached under getCacheKey.
 * getNewsTab fetches the area tabs on resume or when the page is shown again, but only when the
 * user id differs from the last one fetched. onActivityResult clears that id, so a new area choice
 * forces a fetch. A response sets the current area from own_area. With no area, the page shows a
 * not-chosen error whose reload opens SubordinateChangeActivity; otherwise the areas are matched
 * with the cached copy, saved and shown as tabs.
 */
package com.pribevan.subordinate.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevan.net.NetRequestManager;
import com.pribevan.utils.ViewUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.subordinate.activity.SubordinateChangeActivity;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.EditNewTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment_LogoTitle;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import java.util.List;

/**
 * 频道数据首页
 */
@SuppressWarnings("unchecked")
public class SubordinateFragment<P> extends NewsFragment_LogoTitle<NewsFragmentPresenter> {
    /**
     * When the tapped reload view's text equals this, reLoad opens the area picker instead of
     * retrying.
     */
    public static final String reloadText = "点我选择";
    public static final int titleLength = 5;//标题文字长度
    /**
     * Chosen area. It is reread from the cache in initView and setMainTabText, and overwritten
     * from own_area when a response resets it.
     */
    protected NewsTab currentTab;
    /**
     * Built lazily by getRequest, which refreshes its user id and city name on each call.
     */
    protected GetNewsLocalTabRequest request;//当前正在使用的请求
    /**
     * Created once by getEditFragment and kept, so later dialogs reuse it.
     */
    protected SubordinateEditTabFragment editTabFragment;//当前正在使用的编辑对话框fragment

    @Override
    public void initView(View view, NewsFragmentPresenter newsFragmentPresenter) {
        // Checked before super.initView so the title-change flag is already off during base setup.
        if(getResources().getBoolean(R.bool.isSubordinateOrLocalTitleFixed)){
            //标题栏固定，不随频道改变
            setCanChangeTitle(false);
        }
        super.initView(view, newsFragmentPresenter);
        currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
        ViewUtils.setVisibility(civ_logo, View.GONE);
        ViewUtils.setVisibility(rtv_logo, View.VISIBLE);

        /** title 分段 逻辑*/
        if (rtv_logo != null) {
            if (currentTab != null) {
                // The cached area name comes first; otherwise the title field is used, then the
                // resource from getTitle.
                rtv_logo.setText(currentTab.name, titleLength);
            } else {
                //此处代码重复 考虑写一个同TextView的自定义控件
                if (!TextUtils.isEmpty(title)) {
                    rtv_logo.setText(title);
                } else {
                    rtv_logo.setText(getTitle());
                }
            }
        }
        // Each title part is shown or hidden by its own boolean resource, and the left icon also
        // needs isNeedLeft.
        boolean visible = getResources().getBoolean(R.bool.isNeedLocalFragmentRightIcon);
        ViewUtils.setVisibility(title_right, visible ? View.VISIBLE : View.GONE);

        visible = getResources().getBoolean(R.bool.isNeedLocalFragmentLeftIcon);
        ViewUtils.setVisibility(title_left, visible && isNeedLeft ? View.VISIBLE : View.GONE);

        visible = getResources().getBoolean(R.bool.isNeedLocalFragmentTitle);
        // Applied last, this overrides the VISIBLE set for rtv_logo above.
        ViewUtils.setVisibility(rtv_logo, visible ? View.VISIBLE : View.GONE);

    }

    public int getTitle() {
        // LocalFragment subclasses get the local title resource; every other instance gets the
        // subordinate one.
        return this instanceof LocalFragment ? R.string.news_local_title : R.string.news_subordinate_title;
    }

    @Override
    public boolean reLoad(View view) {
        // The view is cast to TextView, so this path expects a text view.
        if (reloadText.equals(((TextView) view).getText().toString())) {
            /** 地方页下载失败后显示如下提示，点击“点我选择”进入选择频道页面*/
            this.jumpToRightPath();
            return false;
        }
        return super.reLoad(view);
    }

    // 上次请求频道数据时的用户id，变化后重新请求
    String userId;

    @Override
    protected void getNewsTab() {
        // Nothing is fetched before the presenter exists.
        if (presenter == null) return;
        // userId starts null, so the first call fetches. presenter.getUserId() must not be null,
        // since equals is called on it.
        if (!(presenter.getUserId().equals(userId))) {
            // Tabs stay hidden until handlerCurrentTab finds both a response and an area.
            ViewUtils.setVisibility(ll_tabs, View.GONE);
            userId = presenter.getUserId();
            presenter.getSubordinateTab(getRequest());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again fetches only if the user has changed.
        if (!hidden) getNewsTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getNewsTab();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Clearing userId makes the next getNewsTab fetch even for the same user, which picks
            // up the newly chosen area. The request code is not checked.
            userId = null;
            this.getNewsTab();
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(OtherCityListResponse response) {
        disMissProgress();
        // Network results always reset the current area from own_area.
        newsTabSuccess(response, false, true);
    }

    public void newsTabSuccess(OtherCityListResponse response, boolean fromCache, boolean resetCurrent) {
        // Stops here when no area is chosen, leaving the tabs hidden.
        if (handlerCurrentTab(response, fromCache, resetCurrent)) return;
        // Refreshes the title texts from the cache that handlerCurrentTab has just written.
        setMainTabText(this.mainTabText);

        if (!fromCache && response != null) {// 成功才可以缓存
            // The cached response for the same request supplies the old areas that the new ones
            // are matched against; if there is no cache, null is passed.
            RT cacheData = ViewUtils.getCache(NetRequestManager.getInstance().request(getRequest()));
            response.areas = this.presenter.getMatchingData(null == cacheData || null == cacheData.data ? null : ((OtherCityListResponse) cacheData.data).areas, response.areas);
            this.presenter.saveLocalTab(response.areas, null, getRequest());
        }
        tabSuccess(null == response ? null : response.areas, null);
    }

    public boolean handlerCurrentTab(OtherCityListResponse response, boolean fromCache, boolean resetCurrent) {
        // resetCurrent replaces the area with own_area, or with null when there is no response,
        // and caches that value.
        if (resetCurrent) {
            currentTab = null != response ? response.own_area : null;
            NewsFragmentPresenter.saveCacheChooseSubordinate(getCacheKey(), currentTab);
        }

        // With no response or no area, titles fall back to the default and the tabs are hidden.
        // The not-chosen error is shown only for network results.
        if (response == null || currentTab == null) {
            if (rtv_logo != null) {
                //此处代码重复 考虑写一个同TextView的自定义控件
                if (!TextUtils.isEmpty(this.title)) {
                    rtv_logo.setText(this.title);
                } else {
                    rtv_logo.setText(getTitle());
                }
            }
            if (mainTabText != null) {
                mainTabText.setText(getTitle());
            }
            if (!fromCache)
                ViewUtils.showError(lv_loading, LoadingView.CODE_NOT_CHOSEN);
            ViewUtils.setVisibility(ll_tabs, View.GONE);
            return true;
        }
        ViewUtils.setVisibility(ll_tabs, View.VISIBLE);
        return false;
    }

    /**
     * Subclasses can override this to keep their area under another key; SubordinateChangeActivity
     * writes to this default key.
     */
    public String getCacheKey() {
        return SubordinateChangeActivity.cacheSubordinateKey;
    }

    /**
     * tab数据获取失败
     */
    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void newsTabFail(String msg, int netRequestCode) {
        // Overridden only to attach the netRequestCode 1 failure annotation to the inherited
        // handler.
        super.newsTabFail(msg, netRequestCode);
    }

    @Override
    public EditNewTabFragment getEditFragment() {
        if (null == editTabFragment) {
            editTabFragment = new SubordinateEditTabFragment();
        }
        // The request is refreshed on each call so the dialog sees the current user and city.
        editTabFragment.setRequest(getRequest());
        return editTabFragment;
    }

    @Override
    public boolean isNeedJudgeEnable() {
        return true;
    }

    /**
     * 编辑对话框 消失回调
     *
     * @param subscribeTabs
     * @param unSubscribeTabs
     * @param isCancelled     是否点击了取消按钮
     */
    @Override
    public void onEditFragmentDismiss(List<NewsTab> subscribeTabs, List<NewsTab> unSubscribeTabs, boolean isCancelled) {
        // Cancelling keeps the tabs as they were; otherwise the new order is applied locally and
        // saved with the current request.
        if (!isCancelled) {
            updateTab(subscribeTabs);
            this.presenter.saveLocalTab(subscribeTabs, unSubscribeTabs, getRequest());
        }
    }

    @Override
    protected boolean reFlashCurrentTab() {
        return true;
    }

    @Override
    protected void showEditNewTabFragment() {
        // Refreshes the reused dialog's request before it is shown; a dialog created later gets
        // its request from getEditFragment.
        if (null != editTabFragment) {
            editTabFragment.setRequest(getRequest());
        }
        super.showEditNewTabFragment();
    }

    @Override
    public int getTitleLayout() {
        return R.id.ll_title;
    }

    @Override
    public int getTitleImageBgPlaceHolder() {
        return R.drawable.news_local_title_view_bg;
    }

    @Override
    public void setMainTabText(TextView mainTabText) {
        super.setMainTabText(mainTabText);
        // Rereads the cached area, so a value written by SubordinateChangeActivity shows up here.
        currentTab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
        if (null != currentTab) {
            if (rtv_logo != null) {
                rtv_logo.setText(currentTab.name, titleLength);
            }
            NewsFragmentPresenter.setTabText(currentTab.name, mainTabText);
        } else {
            if (rtv_logo != null) {
                //此处代码重复 考虑写一个同TextView的自定义控件
                if (!TextUtils.isEmpty(this.title)) {
                    rtv_logo.setText(this.title);
                } else {
                    // Same fallback as getTitle.
                    rtv_logo.setText((this instanceof LocalFragment)
                            ? R.string.news_local_title : R.string.news_subordinate_title);
                }
            }
        }
    }

    public GetNewsLocalTabRequest getRequest() {
        if (null == request) {
            request = new GetNewsLocalTabRequest();
            // Set only when the request is first built.
            request.type = 2;
        }
        // User id and city name are refreshed on each call. With no cached area, city_name keeps
        // its previous value.
        Account crtAccount =  XSBCoreApplication.getInstance().getAccount();
        request.userId = crtAccount != null ? crtAccount.id : null;
        NewsTab tab = NewsFragmentPresenter.getCacheChooseSubordinate(getCacheKey());
        if (null != tab)
            request.city_name = tab.name;
        return request;
    }

    /**
     * 切换城市页面的路由
     */
    public int getOnChangeCityPath(){
        // Route resource that subclasses can override to open a different picker.
        return R.string.SubordinateChangeActivity;
    }

    @Override
    public void jumpToRightPath(){
        Bundle bundle = new Bundle();
        // currentTab may be null; SubordinateChangeActivity reads it back under STRING_KEY as its
        // starting choice.
        bundle.putParcelable("STRING_KEY", currentTab);
        // Request code 100; onActivityResult here reacts only to RESULT_OK.
        JumpUtils.activityJump(this, getOnChangeCityPath(), bundle, 100);
    }
}
