/*
 * Shows one news tab either as a paged article list or as a web page, choosing by
 * JumpUtils.isWebTab on the tab read from the fragment arguments. initView sets up the list, or
 * swaps in the web container. loadData then applies the parent's enable rule and either asks
 * NewsFragmentPresenter for articles or sets up the web view once. List results come back through
 * the netRequestCode 1 callbacks, which rebuild the banner header on LOAD and FLASH and pass the
 * articles to XRecyclerView. Scrolling and header height changes move the parent NewsFragment's
 * search bar, and web tabs keep a network receiver registered only while resumed and visible.
 */
package com.pribevan.xsb_news.fragment;

import android.content.BroadcastReceiver;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.JumpUtils;
import com.pribevan.utils.NewsFragmentFactory;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.web.IProgressWebView;
import com.pribevan.web.bean.Zjrb_Save_cp_subscribe_event;
import com.pribevan.web.weblistener.NewsJavaScriptObjectInterface;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.RelationTopic;

import java.util.ArrayList;

/**
 * Description: 新闻分类item 可以根据控制是否复用为不同item的子Fragment
 * 这里可以根据不同规定的NewsTab属性进行自行判断
 */

public class NewsTabFragment extends BaseFragment<NewsFragmentPresenter> implements OnItemClickListener<Object>
        , LoadingView.OnReloadListener, XRecyclerView.XRecyclerViewListener,IProgressWebView,NewsTabContract{
    /**
     * Set once the first LOAD request or web view setup has gone out, so later LOAD calls skip it;
     * reLoad clears it to force a fresh load.
     */
    public boolean hasLoad;
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;
    @Nullable
    @BindView(R2.id.xrv_news_tab)
    XRecyclerView xrv_news_tab;
    @Nullable
    @BindView(R2.id.fl_web)
    FrameLayout fl_web;
    @BindView(R2.id.bwv_news_tab)
    BaseWebView bwv_news_tab;
    @BindView(R2.id.pb_load)
    ProgressBar pb_load;
    /**
     * Built in initRecyclerView for list tabs only; its channel fields are set on each load and
     * start holds the paging cursor.
     */
    protected NewsListRequest mRequest;
    /**
     * Remembered from the latest load so the result callbacks know whether to rebuild headers and
     * what to stop; it is null when loadData is given null.
     */
    protected LoadType mLoadType;
    protected NewsBeanListAdapter mAdapter;
    private boolean canChangeTitle = true;//是否变换头部UI，对于子新闻页面：不变
    View headView;
    /**
     * Set in initView only when the parent fragment is a NewsFragment; every use checks it for
     * null.
     */
    NewsFragment newsFragment;
    /**
     * Channel from the last successful response, which can differ from the tab in the arguments.
     */
    NewsTab currentTab;
    @Nullable
    @BindView(R2.id.fl_recylerView)
    FrameLayout fl_recylerView;

    public static NewsTabFragment getInstance(NewsTab tab) {
        return NewsFragmentFactory.create(tab);
    }

    @Override
    public int layoutId() {
        return R.layout.news_fragment_news_tab;
    }

    /**
     * The layout may hold a title bar under the id titleView; a tab's title has no back button.
     */
    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId);
        View title = findViewById(R.id.titleView);
        if (title instanceof TitleView) {
            setTitleView(title);
            ((TitleView) title).setLeftOneImge(0);
        }
    }

    /**
     * Resolves the parent NewsFragment and recolors the title bar when there is one. It then sets
     * up the list or web container and makes the loading view send reload taps to reLoad.
     */
    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        Fragment parentFragment = getParentFragment();
        //拦截顶端颜色
        if (null != titleView) {
            ViewUtils.setVisibility(titleView.getView_line(), View.GONE);
            titleView.setTitleTextColor(R.color.news_homeTabTitleTextColor);
        }
        if (parentFragment instanceof NewsFragment)
            this.newsFragment = (NewsFragment) parentFragment;

        initRecyclerView();
        //  转盘圈
        lv_loading.setListener(this);
    }

    /**
     * For list tabs, shows the list container, builds the request from the tab's nav_parameter
     * (empty when there is no tab) and gives XRecyclerView a new adapter. Web tabs only swap which
     * container is visible, and mRequest stays null.
     */
    public void initRecyclerView() {
        if (!JumpUtils.isWebTab(getTab())) {
            ViewUtils.setVisibility(fl_recylerView, View.VISIBLE);
            ViewUtils.setVisibility(fl_web, View.GONE);
            mRequest = new NewsListRequest(getTab() == null ? "" : getTab().nav_parameter);
            // The list view is optional in the layout; without it the request exists but no
            // adapter is attached.
            if (xrv_news_tab == null)
                return;
            xrv_news_tab.setXRecyclerViewListener(this)
                    .setAdapter(mAdapter = new NewsBeanListAdapter(getActivity()).setFirstNeedRadios(canChangeTitle).setOnHorizontalLayoutClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Object item, int position) {
                            openTopic(view, (RelationTopic) item, position);
                        }

                        public void openTopic(View view, RelationTopic topic, int position) {
                            JumpUtils.openTopic(topic, getActivity());
                        }
                    }));
            mAdapter.setOnItemClickListener(this);
            // Clearing first keeps a repeated call from stacking scroll listeners that would each
            // move the search bar.
            xrv_news_tab.clearOnScrollListeners();
            xrv_news_tab.addOnScrollListener(getOnScrollListener());
            xrv_news_tab.setOnHeaderHeightChangeListener(new XRecyclerView.OnHeaderHeightChangeListener() {
                @Override
                public void heightChange(float headerHeight) {
                    // Any positive header height, e.g. 120, shifts the parent's search bar by -15
                    // through the same changeSearchHeight call that scrolling feeds with dy.
                    if (headerHeight > 0 && newsFragment != null) {
                        newsFragment.changeSearchHeight(-15);
                    }
                }
            });
        } else {
            ViewUtils.setVisibility(fl_recylerView, View.GONE);
            ViewUtils.setVisibility(fl_web, View.VISIBLE);

        }
    }

    /**
     * Success result for request code 1. It returns at once when the fragment is detached, because
     * its views and resources are then unavailable.
     */
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response) {
        if (!isAdded())
            return;
        disMissProgress();
        // Stored before the list check, so getCurrentTab follows the response even when the layout
        // has no list.
        currentTab = response.channel;
        if(xrv_news_tab==null){
            return;
        }
        // Only first loads and refreshes rebuild the header and the sub-channel row; MORE pages go
        // straight to notifyComplete.
        if (mLoadType == LoadType.LOAD || mLoadType == LoadType.FLASH) {
            boolean headerViewSureVisibility = false;
            if (!ViewUtils.isEmpty(response.focus_list))//焦点图--不空，那header就显示
                headerViewSureVisibility = true;
            int count = ViewUtils.getSize(xrv_news_tab.getHeaderViews());
            // Old header views are detached and the header list is cleared, so a refresh never
            // keeps a stale banner.
            for (int i = 0; i < count; i++) {
                xrv_news_tab.removeView(xrv_news_tab.getHeaderViews().get(i));
            }
            xrv_news_tab.removeAllHeaderView();
            if (headerViewSureVisibility) {
                // The presenter builds the banner from the focus list. In canChangeTitle mode it
                // gets the fragment's own header and pager; otherwise it gets a freshly inflated
                // header and no pager.
                xrv_news_tab.addHeaderView(
                        presenter.getProxyView(
                                xrv_news_tab, getHeaderView(), getViewPager(), response
                                        .focus_list, canChangeTitle));
            }
            //焦点图--不空，那header就显示
            if (canChangeTitle)
                ViewUtils.setVisibility(getHeaderView(), headerViewSureVisibility ? View.VISIBLE : View.GONE);
            // Sub-channels become one synthetic item placed first. For example, 10 articles and 3
            // children give 11 items, with list_type 1210 at index 0.
            if (!ViewUtils.isEmpty(response.channel_children)) {
                if (response.article_list == null) {
                    response.article_list = new ArrayList<>();
                }
                NewsBean bean = new NewsBean();
                bean.channel_children = response.channel_children;
                bean.list_type = 1210;//子频道列表
                if (response.channel != null)
                    bean.channel_name = response.channel.place_number_parent_name;
                response.article_list.add(0, bean);
            }
        }
        // hasMore is computed on the list as passed, including any inserted sub-channel item.
        xrv_news_tab.notifyComplete(mLoadType, response.article_list, ViewUtils.hasMore
                (response.article_list));
    }

    /**
     * Failure result for request code 1. A full-page error replaces the list only when there is
     * neither a header nor any item; otherwise the message is shown as a toast over the existing
     * content.
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String errorMsg, int errorCode) {
        if (!isAdded())
            return;
        disMissProgress();
        if (xrv_news_tab != null) {
            // Skipped when loadData was given null, since there is no load to stop.
            if (mLoadType != null)
                xrv_news_tab.stopFlashOrLoad(mLoadType, getString(R.string
                        .news_load_more_error));
            // Header visibility follows whether XRecyclerView still holds header views after the
            // failure.
            ViewUtils.setVisibility(getHeaderView(), ViewUtils.isEmpty(xrv_news_tab.getHeaderViews()) ?
                    View
                            .GONE : View
                    .VISIBLE);
            if (ViewUtils.isEmpty(xrv_news_tab.getHeaderViews()) && ViewUtils
                    .isEmpty(mAdapter.getData()))
                ViewUtils.showError(lv_loading, errorCode);
            else
                ToastUtils.show(getContext(), errorMsg);
        }
    }


    /**
     * Does nothing until the presenter exists and the arguments hold a tab; then applies the
     * enable rule and picks list or web loading.
     */
    @Override
    public void loadData(LoadType loadType) {
        NewsTab tab = getTab();

        if (presenter == null || tab == null)
            return;
        if (!loadEnableLayout(tab)) return;
        if (!JumpUtils.isWebTab(tab)) {
            loadRecyclerData(tab, loadType);
        } else {
            loadWebView();
        }

    }

    /**
     * Blocks loading only when the parent NewsFragment asks for enable checks and the tab is
     * missing or disabled. The loading view then shows CODE_CLOSED, and false stops loadData.
     */
    public boolean loadEnableLayout(NewsTab tab) {
        if(newsFragment!= null && newsFragment.isNeedJudgeEnable() &&(null == tab || !tab.enabled)) {
            disMissProgress();
            ViewUtils.showError(lv_loading, LoadingView.CODE_CLOSED);
            return false;
        }
        return true;
    }

    /**
     * Returned by the presenter when the web view is set up, and handed out by
     * getJavaScriptObjectInterface.
     */
    NewsJavaScriptObjectInterface javaScriptObjectInterface;
    /**
     * Sets up the web view with the tab's nav_parameter only while hasLoad is false.
     */
    public void loadWebView() {
        if (!hasLoad)
            javaScriptObjectInterface = presenter.initUrlWebView(this, getTab()
                    .nav_parameter, bwv_news_tab);
        hasLoad = true;
    }

    /**
     * tab_type 0 sends nav_parameter as channel_id; any other type clears channel_id and sends it
     * as channel_code. LOAD requests only once until hasLoad is cleared, while FLASH, MORE and
     * null always request.
     */
    public void loadRecyclerData(NewsTab tab, LoadType loadType) {
        if (tab.tab_type == 0)
            mRequest.channel_id = tab.nav_parameter;
        else {
            mRequest.channel_id = null;
            mRequest.channel_code = tab.nav_parameter;
        }
        mLoadType = loadType;
        if (loadType == LoadType.LOAD) {
            if (!hasLoad)
                presenter.getNewsList(mRequest, loadType, tab.tab_type);
            hasLoad = true;
        } else
            presenter.getNewsList(mRequest, loadType, tab.tab_type);
    }

    @Override
    public void onFlash() {
        // Clearing the cursor makes the refresh fetch the first page.
        mRequest.start = null;
        loadData(LoadType.FLASH);
    }

    @Override
    public void loadMore() {
        // Uses the last item's sort_number as the cursor, e.g. with 20 items start becomes item
        // 19's sort_number; with no items, start keeps its previous value.
        int count = ViewUtils.getSize(mAdapter.getData());
        if (count > 0)
            mRequest.start = mAdapter.getNewsBean(count - 1).sort_number;
        loadData(LoadType.MORE);
    }

    @Override
    public NewsTab getTab() {
        // Reads the tab under TAB_KEY from the arguments on every call, so arguments must be set
        // before any caller runs.
        return getArguments().getParcelable(TAB_KEY);
    }

    /**
     * Opens the tapped news and tracks a click. type is 2 for nav_parameter zhibo, 3 for huodong,
     * 4 when it starts with difanghao, and 1 otherwise. Only type 3 sends se_objectType C31; all
     * others send C01.
     */
    @Override
    public void onItemClick(View view, Object model, int position) {
        if (model instanceof NewsBean) {
            NewsBean newsBean = (NewsBean) model;
            JumpUtils.openNews(newsBean, this);
            int type = "zhibo".equals(getTab().nav_parameter) ? 2 : "huodong".equals
                    (getTab().nav_parameter) ? 3 : !getTab().nav_parameter.startsWith("difanghao") ? 1 : 4;
            ViewUtils.trackEvent(ViewUtils.createEvent(presenter.getSe_Name(type, newsBean), presenter
                    .getEvent_Code(type, newsBean), "AppContentClick", presenter.getPageType
                    (type, newsBean)).put("newsID", newsBean.mlf_id).put("selfNewsID", newsBean.id).put
                    ("newsTitle", newsBean.list_title).put("selfChannelID", newsBean
                            .channel_id).put("channelName", newsBean.channel_name).put(
                    "objectType", presenter.getObjectType(type, newsBean)).put("se_ilurl", newsBean
                    .url).addProperty(null, "se_objectType", type == 3 ? "C31" : "C01"));
        }
    }

    /**
     * Reached from the loading view's reload tap; clearing hasLoad lets the LOAD request go out
     * again.
     */
    @Override
    public boolean reLoad(View view) {
        hasLoad = false;
        loadData(LoadType.LOAD);
        return true;
    }

    /**
     * Jumps to the top, then starts the pull-to-refresh 200 ms later; the runnable first removes
     * itself from the view's queue.
     */
    @Override
    public void notifyFragmentFlash() {
        if (xrv_news_tab != null)
            xrv_news_tab.getLayoutManager().scrollToPosition(0);//回到最顶部
        if (xrv_news_tab != null) {
            xrv_news_tab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    xrv_news_tab.removeCallbacks(this);
                    // 下拉刷新
                    xrv_news_tab.startFlashing(true);
                }
            }, 200);
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    /**
     * Builds a new listener on each call. It sends vertical scroll deltas to the parent's search
     * bar and does nothing when there is no parent.
     */
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (newsFragment != null)
                    newsFragment.changeSearchHeight(dy);
            }


        };
    }

    /**
     * Shows only the error code in the loading view; the message is not displayed.
     */
    @Override
    public void disMissProgressError(String msg, int code) {
        ViewUtils.showError(lv_loading, code);
    }

    /**
     * In canChangeTitle mode, returns the fragment's own banner header, found once and cached.
     * Otherwise it inflates a new, unattached header on every call.
     */
    public View getHeaderView() {
        if (canChangeTitle) {
            if (headView == null) {
                headView = findViewById(R.id.fl_banner_header);
            }
            return headView;
        }

        return LayoutInflater.from(getActivity()).inflate(R.layout.news_header_newstab, xrv_news_tab, false);
    }

    /**
     * The pager exists only in the fragment's own header, so the other mode gets null.
     */
    public MyViewPager getViewPager() {
        return canChangeTitle ? (MyViewPager) getHeaderView().findViewById(R.id.vp_pager) : null;
    }

    public boolean isCanChangeTitle() {
        return canChangeTitle;
    }

    /**
     * The adapter reads this in initRecyclerView, so it must be set before initView to affect the
     * first-item style.
     */
    public void setCanChangeTitle(boolean canChangeTitle) {
        this.canChangeTitle = canChangeTitle;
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
        return ((View)bwv_news_tab.getParent());
    }

    @Override
    public void saveSubscribeEvent(Zjrb_Save_cp_subscribe_event event) {
        // Keeps only the latest event for getSubscribeEvent.
        this.events = event;
    }

    public Zjrb_Save_cp_subscribe_event getSubscribeEvent() {
        return events;
    }

    Zjrb_Save_cp_subscribe_event events;

    @Override
    public void subscribe_event(String pageName, String pageId, String pageType,
                                String channel_name) {
        // Each call builds a new BaseWebPresenter bound to this fragment and runs the subscription
        // against the tab's web view.
        BaseWebPresenter baseWebPresenter = new BaseWebPresenter(this);
        baseWebPresenter.subscribe_event(getWebView(), pageName, pageId,
                pageType, channel_name);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network receiver is registered only for web tabs, while visible (showing registers
        // a hidden one). onPause and hiding unregister it.
        if (JumpUtils.isWebTab(getTab()) && !isHidden())
            registerNetReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered, as after a hide, throws; that exception
        // is ignored here.
        try {
            if (receiver != null)
                getContext().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void registerNetReceiver() {
        // Registers a new network-change receiver and keeps it in receiver, so pause and hide can
        // unregister it.
        getContext().registerReceiver(receiver = new BaseWebPresenter
                (this).getNetChangeReceiver(), NewsVideoManager.createNetworkFilter());
    }

    @Override
    public NewsJavaScriptObjectInterface getJavaScriptObjectInterface() {
        return javaScriptObjectInterface;
    }

    BroadcastReceiver receiver;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding unregisters the receiver and resets the shared video state; showing registers the
        // receiver again for web tabs.
        if (hidden) {
            try {
                if (receiver != null)
                    getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
            }
            NewsVideoManager.getInstance().resetState();
        } else {
            if (JumpUtils.isWebTab(getTab()))
                registerNetReceiver();
        }
    }
    /**
     * When true, destroying the view also resets NewsVideoManager; it defaults to false.
     */
    boolean isDestroyVideoWhenDestroy;
    public void setIsDestroyVideoWhenDestroy(boolean isDestroyVideoWhenDestroy){
        this.isDestroyVideoWhenDestroy = isDestroyVideoWhenDestroy;
    }
    @Override
    public void onDestroyView() {
        // The web view is destroyed before the base class tears the view down.
        if(bwv_news_tab!= null){
            bwv_news_tab.destroy();
        }
        if(isDestroyVideoWhenDestroy)
            NewsVideoManager.getInstance().resetState();
        super.onDestroyView();
    }

    public void onLoadUrlTitle(BaseWebView webView, String title) {
    }
    public NewsTab getCurrentTab(){
        return currentTab;
    }
    /**
     * Reports this class as a list fragment; NewsTabWebFragment returns false.
     */
    public boolean isRecyclerViewFragment(){
        return true;
    }

}
