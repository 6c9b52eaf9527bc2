/*
 * Shows the service home page: a looping banner, a category tab strip and a grid of services, all
 * filled from one presenter request. initView registers the refresh handler, reads the column
 * count, styles the title, builds the tab and grid views and then calls autoRefresh. onRefresh and
 * reLoad both call loadService. The reply comes back to loadServiceSuccess or loadServiceFail,
 * matched by netRequestCode 1, and both act inside the completeRefresh callback. The tab strip and
 * the grid share one list object so that tab selection scrolls the grid. Page-stay timing starts
 * on each show and ends on each hide.
 */
package com.pribevan.xsb_service.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.ScreenUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.R2;
import com.pribevan.xsb_service.adapter.BannerAdapter;
import com.pribevan.xsb_service.adapter.ServiceAdapter;
import com.pribevan.xsb_service.adapter.ServiceTabAdapter;
import com.pribevan.xsb_service.bean.BannerBean;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.bean.ServiceCategoryBean;
import com.pribevan.xsb_service.presenter.ServicePresenter;
import com.pribevan.xsb_service.response.ServiceResponse;
import com.pribevan.xsb_service.utils.StatisticsUtils;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceGridDecoration;
import com.pribevan.xsb_service.widget.ServiceTabLayout;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.Collections;
import java.util.List;

import mandy.com.refreshlib.callback.DataStuffer;
import mandy.com.refreshlib.callback.RefreshCompleteListener;
import mandy.com.refreshlib.coreview.RefreshLayout;

/**
 * @Description: 服务首页
 */
public class ServiceFragment extends BaseFragment<ServicePresenter> implements LoadingView.OnReloadListener, OnItemClickListener<ServiceBean> {
    @BindView(R2.id.serviceFragment_bannerContainer)
    LinearLayout bannerContainer;
    @BindView(R2.id.serviceFragment_tabContainer)
    LinearLayout appBarContainer;
    @BindView(R2.id.serviceFragment_tabsContainer)
    LinearLayout tabsContainer;
    @BindView(R2.id.serviceFragment_vpBanner)
    MyViewPager vpBanner;
    @BindView(R2.id.serviceFragment_bannerIndicator)
    BannerIndicatorLayout bannerIndicator;
    @BindView(R2.id.serviceFragment_serviceTabLayout)
    ServiceTabLayout stl_service_tab;
    @BindView(R2.id.serviceFragment_swipe_target)
    RecyclerView rv_service;
    @BindView(R2.id.serviceFragment_tab_divider)
    View tab_divider;
    @BindView(R2.id.serviceFragment_refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R2.id.serviceFragment_appBarLayout)
    AppBarLayout appBar;
    @BindView(R2.id.titleView)
    TitleView titleView;
    //adapters
    private ServiceTabAdapter serviceTabAdapter;
    /**
     * The item view types of this adapter decide, in calculateSpanSize, whether a row is a
     * full-width title.
     */
    private ServiceAdapter serviceListAdapter;
    //layoutManager
    private GridLayoutManager gridLayoutManager;
    /**
     * Kept in a field so initServiceList can remove it before adding it again, which stops
     * duplicate decorations from stacking if the list is set up again.
     */
    private ServiceGridDecoration gridDecoration;
    //自定义服务项个数
    private int spanCount = 3;

    //统计
    private long start;
    //从别的切换页面切回到首页标记
    private boolean isHideView = true;
    /**
     * One page-stay builder is reused for every start and end pair, so onPageStart and onPageEnd
     * report on the same event.
     */
    private StatisticsBuilder builder = StatisticsUtils.getBuilder("页面停留时长", "A0010", "PageStay", "服务页面");

    @Override
    public void initView(View view, ServicePresenter presenter) {
        // Only refresh is handled; onLoadMore is empty, so a load-more gesture fetches nothing.
        refreshLayout.addDataStuffer(new DataStuffer() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                loadService();
            }
        });

        // The column count comes from a string resource, so a non-numeric value throws
        // NumberFormatException here. It must be read before initTabLayout and initServiceList,
        // because both use spanCount.
        spanCount = Integer.parseInt(getResources().getString(R.string.service_item_count));
        switchStyle();
        initTabLayout();
        initServiceList();
        refreshLayout.autoRefresh();
        // Starts page-stay timing for the first display; later displays restart it in
        // onHiddenChanged.
        onPageStart();
    }

    private void switchStyle() {

        Bundle bundle = getArguments();
        //切换Activity的跳转
        if (bundle != null && "activity".equalsIgnoreCase(bundle.getString("style"))) {
            titleView.setBackgroundColor(Color.WHITE);
            titleView.getXsb_title_text().setTextColor(Color.BLACK);
            titleView.getView_line().setVisibility(View.GONE);
        } else {
            titleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.service_home_title_view_bg));
            titleView.getXsb_title_text().setTextColor(getResources().getColor(R.color.service_title_text_color));
            titleView.getView_line().setVisibility(View.GONE);
        }
    }

    /**
     * 统计记录开始时间
     */
    private void onPageStart() {
        // start is the timestamp that onHiddenChanged passes to onPageEnd to measure the stay.
        start = System.currentTimeMillis();
        StatisticsUtils.onPageStart(builder);
    }

    @Override
    public boolean reLoad(View loadingView) {
        loadService();
        // Always returns true after starting the request; the new data arrives through
        // loadServiceSuccess or loadServiceFail.
        return true;
    }

    /**
     * 初始化Banner
     */
    private void initBanner(List<BannerBean> bannerList) {
        BannerAdapter bannerAdapter = new BannerAdapter(bannerList, R.layout.item_banner);
        // Detaching the old adapter and resetting the indicator first lets a refresh replace a
        // banner set that is already shown.
        vpBanner.setAdapter(null);
        bannerIndicator.resetBannerView();
        vpBanner.setAdapter(bannerAdapter);
        // With 4 banners the pager starts at page 20000. That position is stored with
        // setCurrentPos and then shown without smooth scrolling.
        int currentPos = bannerList.size() * 5000;
        vpBanner.setCurrentPos(currentPos);
        vpBanner.setCurrentItem(currentPos, false);
    }

    /**
     * 初始化Tab
     */
    private void initTabLayout() {
        // The divider under the banner shows only with a four-column grid and the divider flag on;
        // otherwise it is INVISIBLE and still takes up its space.
        tab_divider.setVisibility(spanCount == 4 && getResources().getBoolean(R.bool.is_show_banner_divider) ? View.VISIBLE : View.INVISIBLE);
        //设置适配器
        serviceTabAdapter = new ServiceTabAdapter();
        stl_service_tab.setTabAdapter(serviceTabAdapter);
        stl_service_tab.setOnTabClickListener(new ViewPagerTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int oldPosition, int newPosition) {
                // Collapses the app bar before selecting, so the grid rather than the banner gets
                // the screen when jumping to a category.
                appBar.setExpanded(false);
                selectTab(newPosition);
            }
        });
    }

    /**
     * 始化服务列表
     */
    private void initServiceList() {
        //设置适配器
        serviceListAdapter = new ServiceAdapter();
        serviceListAdapter.setOnItemClickListener(this);
        // The grid uses spanCount columns; title rows take all of them through calculateSpanSize.
        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        rv_service.setLayoutManager(gridLayoutManager);

        //设置分割线
        if (gridDecoration == null) {
            gridDecoration = new ServiceGridDecoration(getContext());
        }
        // Removing first keeps at most one copy of the decoration; it is added back only for the
        // three-column layout.
        rv_service.removeItemDecoration(gridDecoration);
        if (spanCount == 3) {
            rv_service.addItemDecoration(gridDecoration);
        }
        rv_service.setAdapter(serviceListAdapter);
        //完全吻合的时候能绑定前后关系
        stl_service_tab.bindRecyclerView(rv_service);
        // Must run after gridLayoutManager is assigned, because calculateSpanSize returns early
        // while it is null.
        calculateSpanSize();
    }

    /**
     * <p>当顶部title占满屏幕一行是，返回占满row的spanCount</p>
     */
    private void calculateSpanSize() {
        if (gridLayoutManager == null) {
            return;
        }
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With spanCount 3, a TYPE_TITLE row spans 3 columns and fills its row, while
                // every other item spans 1, so three services share a row.
                int type = serviceListAdapter.getItemViewType(position);
                return (type == ServiceAdapter.TYPE_TITLE) ? spanCount : 1;
            }
        });
    }

    /**
     * 加载接口服务
     */
    private void loadService() {
        // Each load re-expands the app bar, undoing any collapse made by a tab click.
        appBar.setExpanded(true);
        // The reply is handled by the methods annotated with @MvpNetResult and netRequestCode 1.
        presenter.getService();

    }

    /**
     * 成功获取服务列表
     */
    @MvpNetResult(netRequestCode = 1)
    @CallSuper
    public void loadServiceSuccess(final ServiceResponse response) {
        // The views are filled only inside onComplete. top_list feeds the banner, and
        // category_list feeds both the tabs and the grid.
        refreshLayout.completeRefresh(new RefreshCompleteListener() {
            @Override
            public void onComplete() {
                loadBannerData(response.top_list);
                loadTabData(response.category_list);
                loadServiceData(response.category_list);
            }
        });
    }

    /**
     * 失败获取服务列表
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    @CallSuper
    public void loadServiceFail(final String msg, final int httpCode) {
        // A failure also ends the refresh first and then shows msg as a toast;
        // disMissProgressError is empty in this class, so the toast is the only visible result.
        refreshLayout.completeRefresh(new RefreshCompleteListener() {
            @Override
            public void onComplete() {
                ToastUtils.show(getContext(), msg);
                disMissProgressError(msg, httpCode);
            }
        });
    }

    /**
     * 加载Banner数据
     */
    private void loadBannerData(List<BannerBean> bannerList) {
        // A null or empty list hides the whole banner container and skips the pager and indicator
        // setup.
        if (bannerList == null) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }
        if (bannerList.isEmpty()) {
            bannerContainer.setVisibility(View.GONE);
            return;
        }
        //处理 按照sort_order 排序
        Collections.sort(bannerList);
        // The sort works in place, so the response's own list is reordered by BannerBean's
        // compareTo.
        bannerContainer.setVisibility(View.VISIBLE);
        bannerContainer.setDividerDrawable(getResources().getBoolean(R.bool.is_show_banner_divider) ? getResources().getDrawable(R.drawable.line1) : null);
        initBanner(bannerList);
        // Looping starts only after initBanner has set the adapter and the start page.
        vpBanner.startLoop();
        bannerIndicator.setAdapter(new BannerIndicatorLayout.IndicatorAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled dots are reset to scale 1, because onPagerScrolled may have left them
                // enlarged.
                if (convertView != null) {
                    convertView.setScaleX(1f);
                    convertView.setScaleY(1f);
                    return convertView;
                } else {
                    return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_dot, parent, false);
                }
            }

            @Override
            public void onPagerScrolled(final int position, View left, float leftOffset, int leftOffsetPixels, View right, float rightOffset) {
                // Every dot except the two in the current scroll is reset to normal size.
                int childCount = bannerIndicator.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View childAt = bannerIndicator.getChildAt(i);
                        if (childAt != null && childAt != right && childAt != left) {
                            childAt.setScaleX(1f);
                            childAt.setScaleY(1f);
                        }
                    }
                }

                if (right != null) {
                    // right grows from 1 to about 1.67 as leftOffset goes from 0 to 1; at 0.5 it
                    // is about 1.33.
                    float scale = 0.6666667f * leftOffset + 1f;
                    right.setScaleX(scale);
                    right.setScaleY(scale);
                }

                if (left != null) {
                    // left shrinks from about 1.67 to 1 over the same range, so at leftOffset 0.5
                    // both dots are about 1.33 and their sizes cross at mid-scroll.
                    float scale = 1.6666666f - 0.6666667f * leftOffset;
                    left.setScaleX(scale);
                    left.setScaleY(scale);
                }
            }
        });

        bannerIndicator.setupWithViewPager(vpBanner);
        // The indicator shows only when the is_show_banner_dot flag is on and more than one dot
        // exists, so a single banner never shows a lone dot.
        if (getResources().getBoolean(R.bool.is_show_banner_dot) && bannerIndicator.getChildCount() > 1) {
            bannerIndicator.setVisibility(View.VISIBLE);
        } else {
            bannerIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * 加载tab栏数据
     */
    private void loadTabData(List<ServiceCategoryBean> categoryBeanList) {
        //category_list.size<3,tab也会是空
        if (categoryBeanList == null || categoryBeanList.isEmpty() || categoryBeanList.size() < 3) {
            // A null list or fewer than three categories hides the tab strip and sets the app bar
            // container's minimum height to 0.
            tabsContainer.setVisibility(View.GONE);
            appBarContainer.setMinimumHeight(0);
        } else {
            appBarContainer.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.service_min_height));
            tabsContainer.setVisibility(View.VISIBLE);
            // The presenter turns the categories into tabs, and selecting tab 0 also logs a switch
            // event with empty refer fields on first load.
            serviceTabAdapter.setTabs(presenter.handleServiceCategoryList(categoryBeanList));
            selectTab(0);
        }
    }

    /**
     * 加载服务网格列表
     */
    private void loadServiceData(List<ServiceCategoryBean> categoryBeanList) {
        // The presenter builds one ServiceBean list from the categories for spanCount columns.
        List<ServiceBean> handledServiceList = presenter.handleServiceList(categoryBeanList, spanCount);
        //处理Tab联动(这样写需要保证Tab的list和RecyclerView的list会是同一对象)
        stl_service_tab.setList(handledServiceList);
        // The same list object goes to the tab strip and the adapter, which keeps tab positions
        // and grid positions in step.
        serviceListAdapter.setData(handledServiceList);
    }

    /**
     * Index of the previous selection, -1 before any; it supplies the refer class in the switch
     * event.
     */
    int beforePos = -1;

    /**
     * tab选中
     *
     * @param position tab position
     */
    private void selectTab(int position) {
        // Highlights the tab and scrolls the grid to its section, with an offset of -10 dp.
        stl_service_tab.setCurrentTab(position);
        stl_service_tab.scrollRecyclerView(position, ScreenUtils.dpToPx(getContext(), -10));

        //统计
        int tabCount = 0;
        // tabCount guards beforePos: if a refresh left fewer tabs than the old index, the refer
        // fields become empty strings instead of reading past the list.
        if (serviceTabAdapter.getTabs() != null) {
            tabCount = serviceTabAdapter.getTabs().size();
        }
        //切换tabitem时统计
        StatisticsUtils.onEvent(StatisticsUtils.getBuilder("导航上分类服务的切换（点击或滑动页面）", "600003", "ClassNavigationSwitch", "服务首页")
                .put("classID", serviceTabAdapter.getTabs().get(position).category_id)
                .put("className", serviceTabAdapter.getTabs().get(position).category_name)
                .put("referClassID", (beforePos == -1 || beforePos >= tabCount) ? "" : serviceTabAdapter.getTabs().get(beforePos).category_id)
                .put("referClassName", (beforePos == -1 || beforePos >= tabCount) ? "" : serviceTabAdapter.getTabs().get(beforePos).category_name));
        // Stored after logging, so the next switch reports this tab as its referrer.
        this.beforePos = position;
    }

    /**
     * 点击服务
     *
     * @param view      ItemView
     * @param serviceBean ServiceBean
     * @param position  position
     */
    @Override
    public void onItemClick(View view, ServiceBean serviceBean, int position) {
        // A null or empty URL skips the task call and the navigation but still logs the click.
        if (!TextUtils.isEmpty(serviceBean.service_url)) {
            UMengToolsInit.doTask(getContext(), getResources().getInteger(R.integer.service_task_name));
            JumpUtils.activityJump(getContext(), serviceBean.service_url);
        }
        //按钮点击统计
        StatisticsUtils.onEvent(StatisticsUtils.getBuilder("点击任一服务", "600001", "ServiceClick", "服务首页")
                .put("serviceID", serviceBean.id)
                .put("serviceName", serviceBean.name)
                .put("puburl", serviceBean.service_url));
    }

    @Override
    public void disMissProgress() {
        //donothing
    }

    @Override
    public void disMissProgressError(String msg, int httpCode) {
        //donothing
    }

    @Override
    public void notifyFragmentFlash() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding sets isHideView so the next show calls notifyFragmentFlash, which is empty here,
        // and it closes the current stay-time span using start.
        if (hidden) {
            isHideView = true;
            //不显示，停止计时
            StatisticsUtils.onPageEnd(builder, start);
        } else {
            if (isHideView) {
                notifyFragmentFlash();
                isHideView = false;
            }
            //显示了，计时开始
            onPageStart();
        }
    }
}
