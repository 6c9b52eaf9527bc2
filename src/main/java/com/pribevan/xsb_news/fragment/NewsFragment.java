/*
 * Runs the news home screen: a title bar inflated from a ViewStub that can collapse and expand, a
 * tab strip bound to a ViewPager of channel fragments, a loading view, an invitation-code banner
 * and a weather widget. initView wires the title views, status bar, pager adapter and page-change
 * listener, then asks the presenter for channels. Results come back through the @MvpNetResult
 * methods: request code 1 for channels and 2 for weather. Channel lists flow through updateTab
 * into the adapter, and each page selection makes that tab's fragment load and logs a switch event
 * that includes the previous tab. initView reads the title style fields, so setTitleStyle and
 * setIsStatusDark take effect on the views only if called before it.
 */
package com.pribevan.xsb_news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.amap.api.location.AMapLocation;
import com.pribevan.commone.listener.AnimationListener;
import com.pribevan.utils.AnimUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsTabPagerAdapter;
import com.pribevan.xsb_news.adapter.editnewstab.EditTabListener;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.GetWeatherDataResponse;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_news_common.NewsVideoManager;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.List;
import java.util.Locale;

/**
 * Acts as click listener for title, banner and weather views, as AnimationListener to learn when
 * the title height animation ends, and as EditTabListener for the channel edit dialog's dismiss
 * callbacks.
 */
@SuppressWarnings("ALL")
public class NewsFragment extends BaseFragment<NewsFragmentPresenter> implements View.OnClickListener, AnimationListener, EditTabListener {
    /**
     * Request code passed when opening the profile edit screen for the invitation code;
     * onActivityResult matches it to hide the banner once a code was entered.
     */
    public static final int TO_INPUT_CODE_REQUEST = 20001;

    /**
     * SPUtil key for whether the invitation-code banner may appear; initView reads it with a
     * default of true.
     */
    public static final String isShowInPutCodeKey = "isShowInPutCodeKey";
    /**
     * True while a collapse or expand animation runs; changeSearchHeight sets it and ignores
     * further calls until onAnimationIng sees an animation reach its end value.
     */
    boolean isSearchHeightChangeIng;
    public boolean isNeedLeft;
    /**
     * searchHeight is the expanded height of getChangeHeightView(), captured in initView before
     * any animation; titleBgHeight is the expanded height of fl_changBg, computed in initView.
     */
    int durationMillis = 250, searchHeight, titleBgHeight;
    public View title_left, title_right, titleView, weatherView;
    public FrameLayout ll_title_content;
    RoundTextView rtv_search;
    @Nullable
    @BindView(R2.id.ll_tabs)
    public FrameLayout ll_tabs;//各个频道布局包括 频道管理按钮和频道布局容器
    @BindView(R2.id.mvp_news)
    ViewPager mvp_news;
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;//所有频道tab
    protected NewsTabPagerAdapter pagerAdapter;//所有频道tablayout的adapter
    /**
     * Stored so that updateTab and tabSuccess can call onPageSelected directly.
     */
    protected ViewPager.SimpleOnPageChangeListener pageChangeListener;
    @BindView(R2.id.lv_loading)
    protected LoadingView lv_loading;

    /**
     * Previous tab reported as the refer class in the switch event; both stay null until the first
     * selection whose fragment has a non-null NewsTab.
     */
    String beforeTabId, beforeTabName;
    protected TextView mainTabText;
    public CircleImageView civ_logo;//顶部title的logo
    NewsFragmentPresenter.LoginBroadcast loginBroadcast;
    public String title;
    /**
     * isShowInPutCode is reloaded from preferences in initView; canChangeTitle gates
     * changeSearchHeight and is also handed to the adapter in updateTab; titleLineShow and
     * isShowLeft come from setTitleStyle.
     */
    boolean isShowInPutCode = true, canChangeTitle = true, isChangeStatusBarTextColorAfterDisEditDialog = true, titleLineShow = false
            , isShowLeft = true;
    boolean isStatusDark = true;
    View fl_changBg;
    ImageView view_titleBg;//首页的title背景
    public RoundTextView rtv_logo;//顶部title的logo
    /**
     * -1 means unset; initView applies each of these only when it is not -1.
     */
    public @ColorRes
    int bgColor = -1, title_rightImg = -1, titleTextColor = -1;//title的样式
    @BindView(R2.id.fl_inputCode)
    LinearLayout fl_inputCode;
    //邀请码
    @BindView(R2.id.rtv_inputCode)
    public RoundTextView rtv_inputCode;

    /**
     * statusBarHeight is measured in initView and used for both title background heights;
     * weatherHeight is read from the weather view after it is inflated.
     */
    int statusBarHeight, weatherHeight;
    /**
     * Found at the end of initView; getWeatherSuccess does nothing while it is null.
     */
    ViewStub weatherViewStub;


    /**
     * Looks up a child of parent, attaches this fragment as its click listener if it exists, and
     * returns it cast to the caller's type. It returns null when the id is absent, and a
     * mismatched type fails at the caller's assignment.
     */
    public <T extends View> T titleViewOnclick(View parent, int id) {
        View view = parent.findViewById(id);
        if (view != null)
            view.setOnClickListener(this);
        return (T) view;
    }

    @Override
    public int layoutId() {
        return R.layout.news_fragment_news;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {

        // The banner flag persists across launches; showInputCodeLayout and the close button write
        // it back.
        isShowInPutCode = SPUtil.get().getBoolean(isShowInPutCodeKey, true);//是否显示邀请码布局

        // getTitleLayout can be overridden, so the id may point to a ViewStub or to a view that is
        // already in the layout.
        View vs_title = view.findViewById(getTitleLayout());//获取顶部title ViewStub

        if (titleLineShow) {
            ViewUtils.setVisibility(view.findViewById(R.id.view_line), View.VISIBLE);
        }

        if (vs_title != null) {//加载顶部 ViewStub
            if (titleView == null) {
                // A ViewStub can be inflated only once, so an existing titleView is reused instead
                // of inflating again.
                titleView = vs_title instanceof ViewStub ? ((ViewStub) vs_title).inflate() : vs_title;
            }
            if (titleView != null) {//点击顶部title 左右两边控件
                title_left = titleView.findViewById(R.id.title_left);
                if (title_left != null) {
                    // The left logo needs both the resource flag and isShowLeft; when it is hidden
                    // it gets no click listener.
                    isNeedLeft = getActivity().getResources().getBoolean(R.bool.news_isNeed_Left_logo) && isShowLeft;
                    ViewUtils.setVisibility(title_left, isNeedLeft ? View.VISIBLE : View.GONE);
                    if (isNeedLeft) {
                        title_left.setOnClickListener(this);
                    }
                }
                title_right = titleView.findViewById(R.id.title_right);
                if (title_right != null) {
                    title_right.setOnClickListener(this);
                    // A custom right icon is drawn at the start of the text, with the dimension
                    // padding and the title text color.
                    if (title_rightImg != -1 && title_right instanceof TextView) {
                        int padding = (int) getResources().getDimension(R.dimen.news_localTitleRightDrawablePadding);
                        Drawable draw = getResources().getDrawable(title_rightImg);
                        ((TextView) title_right).setCompoundDrawablesWithIntrinsicBounds(draw, null, null, null);
                        ((TextView) title_right).setCompoundDrawablePadding(padding);
                        ((TextView) title_right).setTextColor(getResources().getColor(titleTextColor));
                    }
                }
                rtv_search = titleViewOnclick(titleView, R.id.rtv_search);//搜索
                // setCompoundDrawables uses the drawable's bounds as set, so the bounds are given
                // explicitly before placing the search icon at the end.
                if (!getResources().getBoolean(R.bool.isTitleSearchIconLeft)) {//搜索图标不在左侧时 放到右侧
                    Drawable drawable = getResources().getDrawable(R.mipmap.app_navigation_searchbar_search);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    rtv_search.setCompoundDrawables(null, null, drawable, null);
                }
                ll_title_content = titleView.findViewById(R.id.ll_title_content);
                civ_logo = titleView.findViewById(R.id.civ_logo);//logo
                rtv_logo = titleView.findViewById(R.id.rtv_logo);
                view_titleBg = titleView.findViewById(R.id.view_titleBg);
                // Shows the title background with the overridable placeholder; setTitleViewBg
                // later loads a real URL into the same view with the same placeholder.
                GlideAppUtils.disPlay(getActivity(), "", view_titleBg, getTitleImageBgPlaceHolder());

                statusBarHeight = StatusBarUtils.getStatusBarHeight(getActivity());

                fl_changBg = titleView.findViewById(R.id.fl_changBg);
                if (fl_changBg != null) {
                    ViewGroup.LayoutParams params = fl_changBg.getLayoutParams();
                    // Expanded background height is the title bar dimension plus the status bar
                    // plus 4, e.g. 132 px + 63 px + 4 = 199 px; it is stored in titleBgHeight as
                    // the target when changeSearchHeight expands.
                    params.height = titleBgHeight = (int) (getResources().getDimension(R.dimen.xsb_view_title_view_height) + statusBarHeight) + 4;
                    fl_changBg.setLayoutParams(params);
                }
                if (view_titleBg != null) {
                    ViewGroup.LayoutParams params = view_titleBg.getLayoutParams();
                    // Uses +3, the same margin changeSearchHeight uses for the collapsed
                    // background height of statusBarHeight + 3.
                    params.height = (int) (getResources().getDimension(R.dimen.xsb_view_title_view_height) + statusBarHeight) + 3;
                    view_titleBg.setLayoutParams(params);
                }
                // bgColor acts here only as a switch: any value other than -1 applies the title
                // drawable, onto view_titleBg when present with the title made transparent, or
                // onto the title itself.
                if (bgColor != -1) {
                    if (view_titleBg != null) {
                        titleView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        view_titleBg.setBackgroundResource(R.drawable.xsb_view_title_view_bg);
                    } else {
                        titleView.setBackgroundResource(R.drawable.xsb_view_title_view_bg);
                    }
                } else {
                    ViewUtils.clearBackground(titleView);
                }
                if (titleTextColor != -1 && rtv_logo != null) {
                    rtv_logo.setTextColor(getResources().getColor(titleTextColor));
                }


            }
        }

        // The status bar view is searched inside the inflated title, or in the whole fragment
        // layout when there is no title.
        View status_bar = getStatusBar(titleView == null ? view : titleView);
        if (status_bar != null) {
            StatusBarUtils.setStatusBarHeight(status_bar);
        }
        StatusBarUtils.setStatusBar(getActivity(), status_bar);
        // Captured before any animation runs, so it is the expanded height; changeSearchHeight
        // acts only when the current height equals exactly this value or 0.
        if (getChangeHeightView() != null) {
            searchHeight = getChangeHeightView().getLayoutParams().height;
        }
        //所有频道tablayout 与 viewpager 绑定
        pagerAdapter = new NewsTabPagerAdapter(getChildFragmentManager());
        mvp_news.setAdapter(pagerAdapter);
        vtl_vTab.setupWithViewPager(mvp_news);
        // The listener is kept in a field because tabSuccess and updateTab call onPageSelected
        // directly to force a tab to load.
        mvp_news.addOnPageChangeListener(pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            // Runs for real swipes and for the direct calls made by updateTab and tabSuccess.
            @Override
            public void onPageSelected(int position) {
                // Resets the shared video player so playback from the page being left does not
                // carry over.
                NewsVideoManager.getInstance().resetState();//重置播放器状态
                NewsTabFragment newsTabFragment = pagerAdapter.getTabFragment(position);
                if (newsTabFragment != null) {
                    // If the tab fragment is not attached or its presenter or RecyclerView does
                    // not exist yet, the load is retried once after 300 ms on this thread's
                    // Handler; otherwise it runs at once.
                    if (!newsTabFragment.isAdded()||newsTabFragment.presenter==null||newsTabFragment.presenter.recyclerView==null){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!newsTabFragment.isRecyclerViewFragment()) {//非列表频道时 收起顶部title
                                    // 10000 is far past the threshold of 10, so this collapses the
                                    // title if it is fully expanded.
                                    changeSearchHeight(10000);
                                }
                                newsTabFragment.loadData(LoadType.LOAD);
                            }
                        },300);
                    }else {
                        if (!newsTabFragment.isRecyclerViewFragment()) {//非列表频道时 收起顶部title
                            changeSearchHeight(10000);
                        }
                        newsTabFragment.loadData(LoadType.LOAD);
                    }
                    NewsTab tab = newsTabFragment.getTab();
                    if (tab != null) {
                        // Logs the switch with the new tab and the previously selected one, then
                        // records the new tab as the next switch's reference.
                        ViewUtils.trackEvent(ViewUtils.createEvent("各个频道的切换", "200001", "ClassNavigationSwitch", "新闻页")
                                        .put("classID", tab.id).put("className", tab.name)
                                        .put("referClassID", beforeTabId).put("referClassName", beforeTabName)
                                        .addProperty(null, "se_objectType", "C90")
                                        .put("selfChannelID", tab.nav_parameter)
                                        .put("channelName", tab.name)
                        );
                        beforeTabId = tab.id;
                        beforeTabName = tab.name;
                    }
                }
            }
        });

        // Keeps the lazily created edit fragment in the field; tabSuccess and
        // showEditNewTabFragment use the field directly, so they rely on initView having run.
        this.editNewTabFragment = getEditFragment();
        vtl_vTab.setOnTabViewPagerChangeListener(new ViewPagerTabLayout.OnTabChangeListener() {
            @Override
            public void onTabChanged(View currentTabView, View formerTabView) {
                // indexOf gives the tab's position in the strip, or -1 if the view is not a child;
                // the checks below reject positions beyond the adapter's tab list.
                int newTabPosition = vtl_vTab.getContentLayout().indexOfChild(currentTabView);
                int oldTabPosition = vtl_vTab.getContentLayout().indexOfChild(formerTabView);
                if (pagerAdapter.getTabs()==null)return;
                if (newTabPosition == -1 || newTabPosition >= ViewUtils.getSize(pagerAdapter.getTabs())) return;
                NewsTab newTab = pagerAdapter.getTabs().get(newTabPosition);
                // The presenter recolors the newly selected tab's text, passing the overridable
                // enable check.
                presenter.changeTextColor(newTab, currentTabView, isNeedJudgeEnable());
            }
        });

        // First channel request; the answer arrives in newsTabSuccess or newsTabFail.
        getNewsTab();

        lv_loading.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View view) {
                return NewsFragment.this.reLoad(view);
            }
        });

        presenter.changeApi(getActivity(), getChangeHeightView());

        // The receiver is kept so onDestroyView can unregister it.
        loginBroadcast = presenter.registerLoginBroadcast();//注册登录广播事件

        weatherViewStub = view.findViewById(R.id.vs_weather);
    }


    /**
     * Subclasses can override this to change the title background placeholder used in initView and
     * setTitleViewBg.
     */
    public int getTitleImageBgPlaceHolder() {
        return R.drawable.news_home_title_view_bg;
    }

    /**
     * 加载失败后重试回调
     */
    public boolean reLoad(View view) {
        getNewsTab();
        return true;
    }

    /**
     * Skips the request when there is no presenter.
     */
    protected void getNewsTab() {
        if (presenter != null) {
            presenter.getNewsTab();
        }
    }

    /**
     * Request code 1 pairs this with newsTabFail below.
     */
    @MvpNetResult(netRequestCode = 1)
    public void newsTabSuccess(NewsTabResponse response) {
        disMissProgress();
        tabSuccess(response.focus, response.unFocus);
    }

    /**
     * Rebuilds the tabs, forces page 0 and optionally the current page to load, then hands both
     * channel lists to the edit dialog.
     */
    public void tabSuccess(List<NewsTab> focusList, List<NewsTab> unFocus) {
        updateTab(focusList);
        // Selecting page 0 first makes the first tab load even when the pager's current item did
        // not change, because the ViewPager fires no callback in that case. updateTab has already
        // fired one for the current item.
        pageChangeListener.onPageSelected(0);
        // Only subclasses that return true from reFlashCurrentTab get a second load of the current
        // item.
        if (reFlashCurrentTab() && mvp_news != null) {
            int position = mvp_news.getCurrentItem();
            pageChangeListener.onPageSelected(position);
        }
        editNewTabFragment.setNewsTabResponse(ViewUtils.getList(focusList), ViewUtils.getList(unFocus));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @CallSuper
    public void newsTabFail(String errorMsg, int errorCode) {//获取频道失败回调
        // The error view appears only while the adapter has no tabs; with tabs already shown, a
        // failed refresh just stops the spinner.
        if (pagerAdapter.getTabs() == null) {
            ViewUtils.showError(lv_loading, errorMsg, errorCode);
        } else {//已经有数据,不需要显示错误界面
            disMissProgress();
        }
    }


    @OnClick({R2.id.imb_editTab, R2.id.rtv_search, R2.id.civ_close})
    @Optional
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imb_editTab) {//显示 频道管理 页面
            showEditNewTabFragment();
            ViewUtils.trackEvent(ViewUtils.createEvent("点击“+”进入管理频道页面", "200002", "AppTabClick", "新闻页")
                    .put("clickTabName", "进入管理频道")
            );
        } else if (id == R.id.rtv_search) {//跳转到搜索界面
            JumpUtils.activityJump(this, R.string.NewsSearchActivity);
            ViewUtils.trackEvent(ViewUtils.createEvent("点击搜索输入框", "A0013", "AppTabClick", "导航区")
                    .put("clickTabName", "搜索框")
            );
        } else if (id == R.id.civ_close) {
            // Persists false so the banner stays hidden on later launches.
            SPUtil.get().put(isShowInPutCodeKey, false);
            ViewUtils.setVisibility(fl_inputCode, View.GONE);
        } else if (id == R.id.fl_inputCode) {
            // Entering an invitation code requires a logged-in account.
            if (!XSBCoreApplication.getInstance().isLogin()) {
                ToastUtils.show(getActivity(), "请先登录");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", 2);
            JumpUtils.activityJump(this, R.string.xsb_mine_activity_MineEditInfoActivity, bundle, TO_INPUT_CODE_REQUEST);
        } else if (id == R.id.title_right) {
            // Subclasses override jumpToRightPath. The default opens search.
            jumpToRightPath();
        } else if (id == R.id.title_left) {
            JumpUtils.activityJump(this, R.string.news_title_left_jump);
        } else if (id == R.id.ll_weatherView) {
            // The URL is the tag set by getWeatherSuccess.
            String url = (String) view.getTag(R.id.news_weatherShareUrl);
            JumpUtils.activityJump(this, url, JumpUtils.getToWebBundle("", null));
        }
    }


    EditNewTabFragment editNewTabFragment;

    /**
     * @return 需要 编辑新闻频道UI
     */
    public EditNewTabFragment getEditFragment() {
        // Created once and reused so the dialog keeps its lists between showings.
        if (editNewTabFragment == null) {
            editNewTabFragment = new EditNewTabFragment();
        }
        return editNewTabFragment;
    }

    /**
     * 显示新闻频道编辑页面
     */
    protected void showEditNewTabFragment() {
        // Passes this fragment as the listener and the current page so the dialog knows the
        // selected channel.
        editNewTabFragment.show(getFragmentManager(), this, mvp_news.getCurrentItem());
    }

    /**
     * 回调编辑新闻频道fragment显示状态
     *
     * @param show true 显示
     *             false 隐藏
     */
    @Override
    public void onEditFragmentDismiss(List<NewsTab> focusList, List<NewsTab> unFocusList, boolean show) {
        // Only on hide are the edited focus list applied to the pager and both lists saved through
        // the presenter.
        if (!show) {
            updateTab(focusList);
            presenter.saveNewsTab(focusList, unFocusList);
        }
    }

    /**
     * 刷新首页 title 频道
     */
    public void updateTab(List<NewsTab> tabList) {
        // Returns only when both the new list and the current tabs are empty, so an empty list
        // still clears existing tabs.
        if (ViewUtils.getSize(tabList) == 0&&ViewUtils.getSize(pagerAdapter.getTabs())==0) return;
        disMissProgress();
        // Tab animation is off while the adapter is rebuilt and turned back on afterwards.
        vtl_vTab.setNeedAnim(false);
        pagerAdapter.setTabs(tabList, canChangeTitle);
        pagerAdapter.notifyDataSetChanged();
        // Keeps every channel page alive; with 12 tabs the limit is 12. ViewPager raises values
        // below 1 to 1.
        mvp_news.setOffscreenPageLimit(ViewUtils.getSize(tabList));
        vtl_vTab.setNeedAnim(true);

        // After the rebuild the presenter updates tab enable states, and onPageSelected is called
        // directly because notifyDataSetChanged does not fire it.
        presenter.changeTabEnableStatus(vtl_vTab,tabList,isNeedJudgeEnable(),mvp_news.getCurrentItem());
        pageChangeListener.onPageSelected(mvp_news.getCurrentItem());
    }

    /**
     * 编辑频道fragment消失回调设置 当前选中tab
     */
    @Override
    public void onEditFragmentDismiss(int position) {
        // setCurrentItem triggers onPageSelected only when the position differs from the current
        // one.
        mvp_news.setCurrentItem(position);
        setAndroidNativeLightStatusBar();//设置浅色模式
    }

    /**
     * 设置浅色模式
     */
    public void setAndroidNativeLightStatusBar() {
        // Only when allowed by setTitleStyle does closing the dialog reset the status bar text to
        // isStatusDark.
        if (isChangeStatusBarTextColorAfterDisEditDialog) {//判断是否需要 修改 status bar字体颜色
            StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), isStatusDark);
        }
    }

    /**
     * 改变首页title 高度
     *
     * @param dy 移动距离 大于10 收起，小于-10 展开
     */
    public void changeSearchHeight(int dy) {
        // Does nothing when collapsing is disabled, when there is no change-height view, or while
        // an animation is running.
        if (!canChangeTitle)
            return;
        if (getChangeHeightView() != null) {
            if (isSearchHeightChangeIng)
                return;
            int height = getChangeHeightView().getLayoutParams().height;
            // Collapse needs dy > 10 and a fully expanded height; e.g. with searchHeight 120 the
            // view animates 120 to 0 while the background shrinks from titleBgHeight to
            // statusBarHeight + 3.
            if (dy > 10 && height == searchHeight) {
                isSearchHeightChangeIng = true;
                AnimUtils.animate(getChangeHeightView(), AnimUtils.HEIGHT, searchHeight, 0, durationMillis, this);
                AnimUtils.animate(fl_changBg, AnimUtils.HEIGHT, titleBgHeight, statusBarHeight + 3, durationMillis, this);
            }
            // Expand needs dy < -10 and a height of exactly 0; partial heights match neither
            // branch, so nothing happens.
            if (dy < -10 && height == 0) {
                isSearchHeightChangeIng = true;
                AnimUtils.animate(getChangeHeightView(), AnimUtils.HEIGHT, 0, searchHeight, durationMillis, this);
                AnimUtils.animate(fl_changBg, AnimUtils.HEIGHT, statusBarHeight + 3, titleBgHeight, durationMillis, this);
            }

        }
    }

    @Override
    public void onAnimationIng(int from, int to, int now) {
        // Both animations report here with equal durations; the first that reaches its end value
        // clears the flag.
        if (now == to)
            isSearchHeightChangeIng = false;
    }


    @Override
    public void showProgressDialog(String msg) {
        // Progress is shown in the embedded LoadingView, not a dialog.
        lv_loading.startLoading(msg);
    }

    @Override
    public void disMissProgress() {
        lv_loading.stopLoading();
    }

    @Override
    public void notifyFragmentFlash() {
        // Forwards the refresh to the current tab's fragment, if it exists.
        int position = mvp_news.getCurrentItem();
        NewsTabFragment fragment = pagerAdapter.getTabFragment(position);
        if (fragment != null)
            fragment.notifyFragmentFlash();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result counts; the banner is then hidden and the preference cleared.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TO_INPUT_CODE_REQUEST://用户输入邀请码
                    isShowInPutCode = false;
                    SPUtil.get().put(isShowInPutCodeKey, false);
                    ViewUtils.setVisibility(fl_inputCode, View.GONE);
                    break;
            }
        }
    }

    public void showInputCodeLayout() {
        // Shows the banner only if the account has invitation_switch set, and then stores false,
        // so after one showing initView reads false on the next launch.
        if (isShowInPutCode) {
            Account account = XSBCoreApplication.getInstance().getAccount();
            boolean isShow = account != null && account.invitation_switch;
            ViewUtils.setVisibility(fl_inputCode, isShow ? View.VISIBLE : View.GONE);
            if (isShow) {
                SPUtil.get().put(isShowInPutCodeKey, false);
            }
        }
    }

    /**
     * Overridable; returns the status bar placeholder found inside the given view, or null.
     */
    public View getStatusBar(View status_bar) {
        return status_bar == null ? null : status_bar.findViewById(R.id.view_status_bar);
    }

    /**
     * @return 通过ViewStub 实现title layout
     */
    public int getTitleLayout() {
        return R.id.vs_TitleSearch;
    }

    /**
     * Overridable; when it returns null, collapsing is disabled and searchHeight stays 0.
     */
    public View getChangeHeightView() {
        return ll_title_content;
    }

    /**
     * @param canChangeTitle true 顶部title 改变 展开收起状态 ；false title只显示 search
     */
    public NewsFragment setCanChangeTitle(boolean canChangeTitle) {
        this.canChangeTitle = canChangeTitle;
        return this;
    }

    /**
     * 设置顶部title的logo和文字
     */

    public void setTitleLogo(int logoRes, String title) {

        // logoRes 0 falls back to the default logo; a negative value hides the logo.
        if (civ_logo != null) {
            if (logoRes == 0)
                logoRes = R.mipmap.app_navigation_title_logo;
            ViewUtils.setVisibility(civ_logo, logoRes > 0 ? View.VISIBLE : View.GONE);
            if (logoRes > 0)
                civ_logo.setImageResource(logoRes);
        }
        if (rtv_logo != null) {
            // An empty or null title hides the text view.
            ViewUtils.setVisibility(rtv_logo, !TextUtils.isEmpty(title) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(title))
                rtv_logo.setText(title);
        }
    }

    @CallSuper
    public void setMainTabText(TextView textView) {
        this.mainTabText = textView;
    }


    /**
     * 切换频道时是否需要判断 是否开启 或关闭频道。
     *
     * @return true 切换频道时判断当前频道是否关闭
     */
    public boolean isNeedJudgeEnable() {
        // Subclasses return true so tab switches check whether a channel is enabled.
        return false;
    }

    /**
     * 新闻头部右侧点击跳转
     */
    public void jumpToRightPath() {
        // Default target of the title's right view; subclasses may send it elsewhere.
        JumpUtils.activityJump(this, R.string.NewsSearchActivity);
    }

    @Override
    public void setTitleViewBg(String titleBgImageUrl) {
        // Does nothing when the layout has no title background image.
        if (view_titleBg != null) {
            GlideAppUtils.disPlay(getContext(), titleBgImageUrl, view_titleBg, getTitleImageBgPlaceHolder());
        }
    }

    /**
     * 是否刷新当前频道
     */
    protected boolean reFlashCurrentTab() {
        // Subclasses return true to reload the current tab after channels arrive.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView.
        if (loginBroadcast != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginBroadcast);
    }

    /**
     * 注册登录广播回调
     */
    public void registerLoginBroadcastCallback() {
        // After login the banner may show again, both in memory and in preferences.
        isShowInPutCode = true;
        SPUtil.get().put(isShowInPutCodeKey, true);
    }

    @Override
    protected boolean isOnCallBackLocation() {
        // Opting in makes BaseFragment deliver location results to onLocationCallBack.
        return true;
    }

    @Override
    public void onLocationCallBack(AMapLocation aMapLocation, int errorCode) {
        LogUtils.d("-------------onLocationCallBack--------->" + (aMapLocation == null ? "定位失败" : aMapLocation.getCity()));
        // A null location passes null district, city and province to the weather request.
        String district = null, city = null, province = null;
        if (aMapLocation != null) {
            district = aMapLocation.getDistrict();
            city = aMapLocation.getCity();
            province = aMapLocation.getProvince();
        }
        presenter.getWeather(district, city, province);
    }

    @MvpNetResult(netRequestCode = 2)
    @CallSuper
    public void getWeatherSuccess(GetWeatherDataResponse response) {
        LogUtils.d("-------------getWeatherSuccess--------->" + response);
        // Without the stub from initView there is nowhere to show the weather.
        if (weatherViewStub == null) return;
        if (response.enabled) {
            // Inflated once; later responses reuse the same view.
            if (weatherView == null)
                weatherView = weatherViewStub.inflate();
            weatherHeight = weatherView.getLayoutParams().height;
            if (response.weather != null) {
                ImageView logoImageView = weatherView.findViewById(R.id.civ_weatherLogo);
                RoundTextView valueTextView = weatherView.findViewById(R.id.rtv_tem);
                GlideAppUtils.disPlay(getActivity(), response.weather.weather_logo_url, logoImageView);
                // Missing low or high temperatures are replaced by empty strings before formatting
                // with the resource pattern.
                valueTextView.setText(String.format(Locale.getDefault(), getString(R.string.news_homeWeatherStringFormat), response.weather.lowTmp == null ? "" : response.weather.lowTmp, response.weather.highTmp == null ? "" : response.weather.highTmp));
                weatherView.setTag(R.id.news_weatherShareUrl, response.weather.h5_share_url);
            }
            weatherView.setOnClickListener(this);
        }
    }


    /**
     * Only stores the values; initView reads them when it builds the title.
     */
    public void setTitleStyle(@ColorRes int bgColor,//title的样式
                              @ColorRes int titleTextColor,
                              String title,
                              boolean isChangeStatusBarTextColorAfterDisEditDialog,//是否需要修改status bar text 颜色
                              @DrawableRes int title_rightImg,
                              boolean titleLineShow,
                              boolean isShowLeft
    ) {
        this.isChangeStatusBarTextColorAfterDisEditDialog = isChangeStatusBarTextColorAfterDisEditDialog;
        this.bgColor = bgColor;
        this.titleTextColor = titleTextColor;
        this.title = title;
        this.title_rightImg = title_rightImg;
        this.titleLineShow = titleLineShow;
        this.isShowLeft = isShowLeft;
    }

    public void setIsStatusDark(boolean statusDark) {
        isStatusDark = statusDark;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hiding the fragment resets the shared video player, as switching pages does.
            NewsVideoManager.getInstance().resetState();
        }
    }
}
