/*
 * Shows a vertically paged list of forum videos, fetching pages through the presenter and playing
 * the video on the page where scrolling settles. initView wires the adapter, a page-change
 * listener, pull-to-refresh and load-more callbacks, then sends the first LOAD request. Each
 * request stores its LoadType in loadType, and the success and failure callbacks read it to decide
 * whether to replace or append data, how to stop the indicators and which page to play. Playback
 * is delegated to the CommunityVideoController singleton. That playback is paused or resumed in
 * onPause, onResume and onHiddenChanged, together with registering or unregistering the
 * network-change receiver.
 */
package com.pribevan.community;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pribevan.net.NetRequestManager;
import com.pribevan.community.adapter.VerticalViewPagerAdapter;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.VerticalViewPager;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;

/**
 * 社区视频竖向翻页列表
 */
public class CommunityVideoViewPagerFragment extends BaseFragment<CommunityVideoFragmentPresenter>{
    public VerticalViewPagerAdapter adapter;
    @BindView(R2.id.rtv_finish)
    TextView rtv_finish;
    @BindView(R2.id.srl_layout)
    SwipeRefreshLayout srl_layout;
    @BindView(R2.id.lv_more)
    RoundTextView lv_more;
    @BindView(R2.id.loadView)
    LoadingView loadView;
    @SuppressLint("HandlerLeak") Handler handler = new Handler();
    public VerticalViewPager vvp_video;
    CommunityVideoListRequest request;
    /**
     * Index of the last selected page, so the player can be detached from it when another page is
     * selected.
     */
    int beforePos;
    /**
     * True from sending a MORE request until its success or failure callback, so reaching the
     * second-to-last page does not queue another MORE request.
     */
    boolean isLoadMoreIng;
    /**
     * Type of the latest request; only one field exists, so each response is handled by the rules
     * of whichever request was sent last.
     */
    LoadType loadType;
    CommunityVideoFragmentPresenter.NetChangeReceiver receiver;
    String forum_id;
    public boolean isContinuePlayWithNet;
    public boolean isOnPause;/** 是否处于暂停状态 */
    boolean isShowRightImage;
    /**
     * Written by onPageScrolled; the delayed scrollCheck plays the current page only if this is
     * still false.
     */
    boolean isScroll;
    /**
     * Taken from the latest response; it gates load-more and chooses the footer text in
     * stopLoadMore.
     */
    boolean hasMore;
    /**
     * Set on page selection and cleared at the next idle scroll state, so only settling after a
     * selection schedules playback.
     */
    boolean onPageSelected;
    ViewPager.SimpleOnPageChangeListener simpleOnPageChangeListener;
    public CommunityVideoViewPagerFragment setForum_id(String forum_id) {
        this.forum_id = forum_id;
        return this;
    }

    /**
     * Falls back to the forum_id string resource when setForum_id was not called; it must be set
     * before initView, where the request is built.
     */
    public String getForumId() {
        if(forum_id==null)
            return getString(R.string.forum_id);
        return forum_id;
    }

    @Override
    public void initView(View view, CommunityVideoFragmentPresenter presenter) {
        vvp_video = view.findViewById(R.id.vvp_video);
        //右上角完成按钮
        String rightOneText = getString(R.string.news_commnuityVideoFinishButtonText);
        if (!TextUtils.isEmpty(rightOneText)) {
            ViewUtils.setVisibility(rtv_finish, View.VISIBLE).setText(rightOneText);
        } else {
            ViewUtils.setVisibility(rtv_finish, View.GONE);
        }
        if (titleView != null) {
            ViewUtils.setVisibility(titleView.getLl_left(), View.GONE);
            ViewUtils.setVisibility(titleView.getView_line(), View.GONE);
            // The right icon shows only when enabled by setShowRightImage and no finish text
            // exists, so it never appears beside the finish button.
            ViewUtils.setVisibility(titleView.getImb_right_one(), isShowRightImage&&TextUtils.isEmpty(rightOneText) ? View.VISIBLE : View.GONE);
            titleView.getLl_right().setPadding(0,0,(int)getResources().getDimension(R.dimen.news_commnuityVideo_TitleRightPadding),0);
        }
        // Built once; later loads only change its start field.
        request = new CommunityVideoListRequest(getForumId());
        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), false);
        adapter = new VerticalViewPagerAdapter(this);
        adapter.setPresenter(presenter);
        adapter.setSingleActivity(isSingleActivity());
        vvp_video.setAdapter(adapter);
        // Pull-to-refresh stays off until the first LOAD succeeds.
        srl_layout.setEnabled(false);
        /** 用于判断滑动是否停止 */
        Runnable scrollCheck = new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms after an idle state; if no scroll was reported since, the current
                // page plays without ignoring the network state.
                if (!isScroll) {//没有滑动了
                    onPageSelected(vvp_video.getCurrentItem(), false);
                }
            }
        };

        VerticalViewPager.OnViewPagerFlashListener flashListener = new VerticalViewPager.OnViewPagerFlashListener() {
            @Override
            public void onFlash() {
                if (hasMore) {
                    lv_more.setText("正在加载");
                    loadData(LoadType.MORE);
                } else {
                    stopLoadMore();
                }
            }
        };
        /** 滚动监听 */
        simpleOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageSelected) {//如果页面选择了
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        onPageSelected = false;
                        isScroll = false;
                        //延时检测一次是否有滑动
                        handler.postDelayed(scrollCheck, 200);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Example with 5 items: only position 4 at offset 0 gives false; any other
                // position or a nonzero offset counts as scrolling.
                isScroll = position != ViewUtils.getSize(adapter.data) - 1 || positionOffset != 0.0f;
            }

            @Override
            public void onPageSelected(int position) {
                //仅在第一页时允许下拉刷新
                srl_layout.setEnabled(position == 0);
                //移除上一个视频
                CommunityVideoController.getInstance().detachPlayer(adapter, CommunityVideoViewPagerFragment.this.beforePos, false);
                // Updated only after the previous page's player is detached, which uses the old
                // value.
                CommunityVideoViewPagerFragment.this.beforePos = position;
                onPageSelected = true;
                // Example with 10 items: selecting index 8 schedules onFlash 500 ms later when
                // more data exist and no MORE request is running.
                if (position == ViewUtils.getSize(adapter.data) - 2 && hasMore && !isLoadMoreIng) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            flashListener.onFlash();
                            //加载更多
                        }
                    }, 500);

                }
            }


        };
        vvp_video.setOnPageChangeListener(simpleOnPageChangeListener);
        //点上拉加载更多
        vvp_video.setOnViewPagerFlashListener(flashListener);
        loadView.startLoading(getString(R.string.xsb_view_loading_string));
        loadData(LoadType.LOAD);
        loadView.setListener(new LoadingView.OnReloadListener() {
            @Override
            public boolean reLoad(View v) {
                loadData(LoadType.LOAD);
                return true;
            }
        });
        //下拉刷新
        srl_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.FLASH);
            }
        });

        // Kept so unregisterReceiver has a receiver to remove.
        receiver = presenter.getNetChangeReceiver();
        rtv_finish.setOnClickListener(v -> {
            onRightOneClick(v);
        });
    }

    /**
     * The ignoreNet flag is passed straight to playVideo; the lifecycle guard avoids creating a
     * player for a finishing activity or detached fragment.
     */
    public void onPageSelected(int position, boolean ignoreNet) {
		/*如果activity回调但是页面等背不存在了就不要初始化播放器*/
        if (!getActivity().isFinishing() && !getActivity().isDestroyed() && !isDetached()) {
            CommunityVideoController.getInstance().addPlayerView(adapter, position, isSingleActivity());
            CommunityVideoController.getInstance().playVideo(adapter, position, ignoreNet);
        }
    }

    public void loadData(LoadType type) {
        loadType = type;
        //加载更多需要参数
        if (type == LoadType.MORE) {
            isLoadMoreIng = true;
            // The next page starts after the sort_rank of the last loaded item; this needs at
            // least one item in the adapter.
            request.start = adapter.getData().get(adapter.data.size() - 1).sort_rank;
        } else {
            //非加载更多不传start
            request.start = null;
        }
        // The answer arrives in getNewsListSuccess or getNewsListFail, the methods marked with
        // MvpNetResult.
        presenter.getHttpData(NetRequestManager.getInstance().request(request), 0);
    }

    public void setShowRightImage(boolean isShowRightImage) {
        this.isShowRightImage = isShowRightImage;
    }

    /**
     * Ends both the refresh spinner and the pager's load-more state; the footer text follows
     * hasMore.
     */
    public void stopLoadMore() {
        srl_layout.setRefreshing(false);
        vvp_video.onLoadComplete();
        lv_more.setText(hasMore?"上拉加载更多":getString(R.string.xsb_view_xRecyclerView_load_more_no));
    }
    /** 请求成功回调 */
    @MvpNetResult
    protected void getNewsListSuccess(CommunityVideoListResponse response) {
        // Computed before the branches so stopLoadMore shows the right footer text.
        hasMore = ViewUtils.hasMore(response.forum_thread_list);
        if (loadType == LoadType.LOAD) {//加载
            srl_layout.setEnabled(true);//解锁srl_layout
            loadView.stopLoading();
        }
        if (loadType == LoadType.MORE) {//加载更多
            isLoadMoreIng = false;
            if (!ViewUtils.isEmpty(response.forum_thread_list)) {
                // An empty MORE page leaves the list unchanged, while LOAD and FLASH replace it.
                adapter.getData().addAll(response.forum_thread_list);
            }
        } else {
            adapter.setData(response.forum_thread_list);
        }
        adapter.notifyDataSetChanged();
        // For FLASH this is deferred to the 800 ms runnable so the refresh animation stays visible
        // a while.
        if (loadType != LoadType.FLASH) {
            stopLoadMore();
        }
        if (loadType == LoadType.LOAD) {//初次加载载第一个视频播放
            onPageSelected(0, false);
        } else if (loadType == LoadType.FLASH)//刷新
            if (vvp_video.getCurrentItem() == 0) {
                // Already on page 0, so the listener is called directly to run the same
                // detach-and-select steps a page change would.
                simpleOnPageChangeListener.onPageSelected(0);
            } else {
                vvp_video.setCurrentItem(0, false);//刷新还是显示第一页
            }
        //延时停止刷新动画
        if (loadType == LoadType.FLASH) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    stopLoadMore();
                    // With onPageSelected set by the call above, an idle state schedules
                    // scrollCheck, which plays the first refreshed video.
                    simpleOnPageChangeListener.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                }
            }, 800);
        }
    }

    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String msg, int status) {
        // LOAD failures show an error on the loading view, whose reload listener retries; FLASH
        // failures show a toast; MORE fails silently; both of these stop the indicators.
        isLoadMoreIng = false;
        if (loadType == LoadType.LOAD) {
            ViewUtils.showError(loadView, msg, status);
        } else {
            if (loadType != LoadType.MORE) {
                ToastUtils.show(getContext(), msg);
            }
            stopLoadMore();
        }
    }

    @Override
    public void notifyFragmentFlash() {
        // Started by code rather than a swipe, so the spinner is turned on here.
        srl_layout.setRefreshing(true);
        loadData(LoadType.FLASH);
    }

    @Override
    protected void onRightOneClick(View v) {
        getActivity().finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isOnPause = hidden;
        if (hidden) {
            CommunityVideoController.getInstance().setPlaybackPaused(adapter, true, vvp_video.getCurrentItem());
            unregisterReceiver();
        }
        if (!hidden) {
            CommunityVideoController.getInstance().setPlaybackPaused(adapter, false, vvp_video.getCurrentItem());
            registerReceiver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isOnPause = false;
        registerReceiver();
        // Playback resumes only if this fragment is the primary navigation fragment or the host is
        // CommunityVideoActivity; otherwise it stays paused.
        if (getActivity().getSupportFragmentManager().getPrimaryNavigationFragment() == this || getActivity() instanceof CommunityVideoActivity) {//只有这个fragment是当前子页面
            CommunityVideoController.getInstance().setPlaybackPaused(adapter, false, vvp_video.getCurrentItem());
        }

    }

    public void unregisterReceiver() {
        try {
            //防止注册，同时多次注销抛出异常
            if (receiver != null)
                getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    public void registerReceiver() {
        getActivity().registerReceiver(receiver.createReceiver(true), CommunityVideoFragmentPresenter.getIntentFilter());
    }

    @Override
    public void onPause() {
        super.onPause();
        isOnPause = true;
        CommunityVideoController.getInstance().setPlaybackPaused(adapter, true, vvp_video.getCurrentItem());
        unregisterReceiver();
    }

    public boolean isSingleActivity() {//是否作为单独的影音页面
        return getActivity() instanceof CommunityVideoActivity;
    }

    public boolean isShowingExtraLayout() {
        if (ViewUtils.isEmpty(adapter.data)) return false;
        // Finds the current page's view by a tag equal to its position; with no such view the
        // extra layout counts as hidden.
        View view = vvp_video.findViewWithTag(vvp_video.getCurrentItem());
        if (view == null) return false;

        View extraView = view.findViewById(R.id.ll_videoExtra);
        // Counts as showing whenever the extra layout has any alpha above zero, even if only
        // partly faded in.
        return extraView != null && extraView.getAlpha() > 0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The delayed checks, loads and refresh stops touch the views, so none outlives them.
        handler.removeCallbacksAndMessages(null);
        // Passes true here, unlike the false used when switching pages.
        CommunityVideoController.getInstance().detachPlayer(adapter, vvp_video.getCurrentItem(), true);
    }
}
