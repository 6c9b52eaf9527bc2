package com.pribevan.xsb_news.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.net.NetRequestManager;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_local.request.GetNewsLocalTabRequest;
import com.pribevan.xsb_local.response.OtherCityListResponse;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsBannerAdapter;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.request.GetNewsTabRequest;
import com.pribevan.xsb_news.request.GetWeatherDataRequest;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.request.SaveNewsTabRequest;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter of the news tab, its channels and the channel manager: channels (code 1), the
 * weather (code 2), a channel's articles (code 1), and the channel order kept on the server;
 * for the area tab, the chosen area's channels (code 1) and the area chosen on this device.
 */
public class NewsFragmentPresenter extends IBasePresenter<IBaseView> {

    /** The list of the channel whose articles came in; null until then. */
    public XRecyclerView recyclerView;

    public void getNewsTab() {
        v.showProgressDialog(null);
        // Channels answer under code 1, the same code as article pages and area channels.
        getHttpData(NetRequestManager.getInstance().request(new GetNewsTabRequest()), 1);
    }

    /** Keeps the channel order on the server; nothing waits for the answer. */
    public void saveNewsTab(List<NewsTab> focus, List<NewsTab> unFocus) {
        // Code 3 answers are left unhandled by design: the order is only sent, nothing waits for
        // it.
        getHttpData(NetRequestManager.getInstance().request(new SaveNewsTabRequest(ids(focus), ids(unFocus))), 3);
    }

    /**
     * Comma-joined ids in list order, e.g. "3,7,9". A null or empty list gives "".
     */
    private static String ids(List<NewsTab> tabs) {
        StringBuilder sb = new StringBuilder();
        if (tabs != null) {
            for (NewsTab tab : tabs) {
                if (sb.length() > 0) sb.append(',');
                sb.append(tab.id);
            }
        }
        return sb.toString();
    }

    /** The chosen area and its channels (code 1, OtherCityListResponse). */
    public void getSubordinateTab(GetNewsLocalTabRequest request) {
        v.showProgressDialog(null);
        getHttpData(NetRequestManager.getInstance().request(request), 1);
    }

    /**
     * Keeps the area's channels, in their order, as the request's last answer, where the area tab
     * reads them back. The area's channels have no second list to keep.
     */
    public void saveLocalTab(List<NewsTab> subscribed, List<NewsTab> unSubscribed, GetNewsLocalTabRequest request) {
        // The task is used for its cache only; nothing here runs it.
        BaseTask task = NetRequestManager.getInstance().request(request);
        RT cached = task.getCache();
        OtherCityListResponse data = new OtherCityListResponse();
        // unSubscribed is not kept; only the subscribed channels, in their order, are saved.
        data.areas = subscribed;
        // own_area is carried over from the previous answer, only when that answer was an
        // OtherCityListResponse; otherwise it stays unset.
        if (cached != null && cached.data instanceof OtherCityListResponse) {
            data.own_area = ((OtherCityListResponse) cached.data).own_area;
        }
        RT rt = new RT();
        rt.data = data;
        task.saveCache(rt);
    }

    /**
     * The server's channels in the order of the ones held (those the server still has), then the
     * server's new ones.
     */
    public List<NewsTab> getMatchingData(List<NewsTab> old, List<NewsTab> server) {
        // With either list null, the server's list is returned as it is, possibly null.
        if (old == null || server == null) return server;
        List<NewsTab> matched = new ArrayList<>();
        for (NewsTab tab : old) {
            // Matching relies on NewsTab.equals. The server's copy is taken so its fresh fields
            // win, and a channel held twice is added once.
            int i = server.indexOf(tab);
            if (i >= 0 && !matched.contains(tab)) matched.add(server.get(i));
        }
        for (NewsTab tab : server) {
            // e.g. held [B, A], server [A, B, C] gives [B, A, C]. A held channel the server
            // dropped disappears.
            if (!matched.contains(tab)) matched.add(tab);
        }
        return matched;
    }

    /** The area chosen on this device, kept under key; null when none. */
    public static NewsTab getCacheChooseSubordinate(String key) {
        String json = SPUtil.get().getString(key);
        // A missing or empty entry means no area chosen.
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, NewsTab.class);
    }

    /** Keeps the chosen area under key; null forgets it. */
    public static void saveCacheChooseSubordinate(String key, NewsTab tab) {
        SPUtil.get().put(key, tab == null ? null : JSON.toJSONString(tab));
    }

    /** The main screen's tab (when there is one) takes the area's name. */
    public static void setTabText(String text, TextView tabText) {
        if (tabText != null && !TextUtils.isEmpty(text)) tabText.setText(text);
    }

    /** The logged-in account's id; "" when nobody is logged in. */
    public String getUserId() {
        Account account = XSBCoreApplication.getInstance().getAccount();
        // "" rather than null, so callers can use the id without a null check.
        return account == null || account.id == null ? "" : account.id;
    }

    public void getWeather(String district, String city, String province) {
        getHttpData(NetRequestManager.getInstance().request(new GetWeatherDataRequest(district, city, province)), 2);
    }

    /** A page of the channel's articles; the first load shows the loading view. */
    public void getNewsList(NewsListRequest request, LoadType loadType, int tab_type) {
        // Only the first load shows the loading view.
        if (loadType == LoadType.LOAD) v.showProgressDialog(null);
        getHttpData(NetRequestManager.getInstance().request(request), 1);
    }

    /**
     * The banner made into the list's header: the header's pager (or the one in it) shows the
     * banner articles in a loop, and a tap opens the article. The header is taken out of the
     * layout it was in, so the list can hold it.
     */
    public View getProxyView(XRecyclerView recyclerView, View header, MyViewPager viewPager, List focus_list, boolean canChangeTitle) {
        this.recyclerView = recyclerView;
        // Without a pager given, the header must contain vp_pager.
        if (viewPager == null) viewPager = header.findViewById(R.id.vp_pager);
        @SuppressWarnings("unchecked")
        NewsBannerAdapter adapter = new NewsBannerAdapter((List<NewsBean>) focus_list);
        viewPager.setAdapter(adapter);
        int start = adapter.getStartPosition();
        // No animation for the jump to the start. setCurrentPos keeps the pager's own position in
        // step with it.
        viewPager.setCurrentItem(start, false);
        viewPager.setCurrentPos(start);
        // A single banner does not loop. focus_list must not be null.
        if (focus_list.size() > 1) viewPager.startLoop();
        // A view that still has a parent cannot be added to another one (Android throws), so it is
        // detached first.
        if (header.getParent() instanceof ViewGroup) ((ViewGroup) header.getParent()).removeView(header);
        return header;
    }

    /** Loads the page into the web view; the screen's bar, in place of its loading view, shows the progress. */
    public NewsJavaScriptObjectInterface initUrlWebView(IProgressWebView view, String url, BaseWebView webView) {
        return new BaseWebPresenter().initUrlWebView(view, url, webView, false);
    }

    /** A closed channel's tab is dimmed, when the page checks channels for being open. */
    public void changeTextColor(NewsTab tab, View tabView, boolean isNeedJudgeEnable) {
        // Closed channels show at 0.4 alpha. Without the check, or without a channel, the tab
        // stays at full alpha.
        if (tabView != null) tabView.setAlpha(!isNeedJudgeEnable || tab == null || tab.enabled ? 1f : 0.4f);
    }

    /** Dims the closed channels' tabs, when the page checks channels for being open. */
    public void changeTabEnableStatus(ViewPagerTabLayout tabLayout, List<NewsTab> tabs, boolean isNeedJudgeEnable, int current) {
        ViewGroup content = tabLayout.getContentLayout();
        // Stops at the shorter of the tab views and the channels.
        for (int i = 0; i < content.getChildCount() && tabs != null && i < tabs.size(); i++) {
            changeTextColor(tabs.get(i), content.getChildAt(i), isNeedJudgeEnable);
        }
    }

    /**
     * The switch between backend addresses. There is one address (the string base_url), so
     * there is nothing to switch to.
     */
    public void changeApi(Activity activity, View view) {
    }

    /**
     * Shows the invitation-code bar for the account now, and again after each login (the local
     * broadcast LoginBroadcast.ACTION_LOGIN). Unregistered by the news page.
     */
    public LoginBroadcast registerLoginBroadcast() {
        LoginBroadcast receiver = new LoginBroadcast();
        // A local broadcast: only this app's own login broadcasts reach the receiver.
        LocalBroadcastManager.getInstance(v.getMyContext()).registerReceiver(receiver, new IntentFilter(LoginBroadcast.ACTION_LOGIN));
        // Shown once now, so the bar matches the current account without waiting for a login.
        if (v instanceof NewsFragment) ((NewsFragment) v).showInputCodeLayout();
        return receiver;
    }

    /**
     * Not static: it reaches the presenter's v, and so holds the presenter while it stays
     * registered.
     */
    public class LoginBroadcast extends BroadcastReceiver {
        public static final String ACTION_LOGIN = "com.pribevan.action.LOGIN";

        @Override
        public void onReceive(Context context, Intent intent) {
            // v is checked on each broadcast; when it is not a NewsFragment, the login does
            // nothing here.
            if (v instanceof NewsFragment) {
                ((NewsFragment) v).registerLoginBroadcastCallback();
                ((NewsFragment) v).showInputCodeLayout();
            }
        }
    }

    /** Channel kinds for the click statistics: 1 news, 2 live, 3 activities, 4 local accounts. */
    public String getSe_Name(int type, NewsBean bean) {
        // Type 1 and any unknown type count as news. The event name, code and page type must stay
        // matched by type.
        return type == 2 ? "点击直播列表" : type == 3 ? "点击活动列表" : type == 4 ? "点击地方号新闻列表" : "点击新闻列表";
    }

    public String getEvent_Code(int type, NewsBean bean) {
        return type == 2 ? "200004" : type == 3 ? "200005" : type == 4 ? "130004" : "200003";
    }

    public String getPageType(int type, NewsBean bean) {
        return type == 2 ? "直播页" : type == 3 ? "活动页" : type == 4 ? "地方号首页" : "新闻页";
    }

    public String getObjectType(int type, NewsBean bean) {
        // Decided by the article, not the channel. doc_type 5 is checked first, so it wins over
        // the list types.
        return bean.doc_type == 5 ? "专题" : bean.list_type == 108 ? "视频" : bean.list_type == 107 ? "直播" : "新闻";
    }
}
