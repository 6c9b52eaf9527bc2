/*
 * A bottom-to-top dialog for managing news channels: it loads subscribed and unsubscribed tabs
 * through the presenter and shows them in a four-column grid with full-width section headers. show
 * records the listener and starting position. initView builds the grid and starts the load, and
 * the success or failure handlers fill the adapter or show the error view. On dismiss, the edited
 * lists, a failure flag and the position to select are reported back. currentPos, currentTab and
 * isClickDiss are shared between the tab-click path and onDismiss, and they decide which position
 * is reported.
 */
package com.pribevan.xsb_news.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.BaseDialogFragment;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.editnewstab.EditNewsTabAdapter;
import com.pribevan.xsb_news.adapter.editnewstab.EditTabListener;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsTabResponse;
import com.pribevan.xsb_statistics.StatisticsBuilder;

import java.util.List;

/**
 * 管理频道
 */
public class EditNewTabFragment extends BaseDialogFragment<NewsFragmentPresenter> implements LoadingView.OnReloadListener, EditNewsTabAdapter.TabClickListener {
    /**
     * Receives the results in onDismiss; while it is null, dismissing reports nothing.
     */
    EditTabListener listener;
    /**
     * Created by initView or setNewsTabResponse, whichever runs first, so lists can be handed over
     * before the view exists.
     */
    protected EditNewsTabAdapter mAdapter;
    /**
     * 当前频道 Position
     */
    public int currentPos;
    /**
     * 当前频道
     */
    public NewsTab currentTab;
    /**
     * 频道栏目是否点击关闭的
     */
    public boolean isClickDiss = false;

    /**
     * Stays true until a tab request succeeds, and is reset by each failure; it is passed to the
     * listener so it can tell whether the lists came from a successful load.
     */
    public boolean isFail = true;

    @BindView(R2.id.rlv_tabs)
    RecyclerView rlv_tabs;

    /**
     * Column count of the grid: a header row spans all 4 columns and each tab takes one cell.
     */
    public static final int spanCount = 4;
    @BindView(R2.id.v_viewDrag)
    ViewDragHelperView v_viewDrag;
    //用于统计
    long start;
    /**
     * Page-stay event shared by onPageStart and onPause; start holds the timestamp that
     * trackPageEnd measures against.
     */
    StatisticsBuilder builder = ViewUtils.createEvent("管理频道停留时长", "A0010", "PageStay", "管理频道页");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置窗口动画
        setStyle(STYLE_NORMAL, R.style.APP_CUSTOM_ANIM_down_top);
    }

    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;

    @Override
    public int layoutId() {
        return R.layout.news_fragment_edit_tab;
    }

    @Override
    public void initView(View view, NewsFragmentPresenter presenter) {
        // API 16 及以上，布局延伸到状态栏下
        if (Build.VERSION.SDK_INT >= 16)
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        // Headers take the full span and every other item takes 1, so 6 tabs under a header fill
        // one row of 4 and a second row of 2.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = mAdapter.getItemViewType(position);
                if (viewType == EditNewsTabAdapter.TYPE_MY_CHANNEL_HEADER || viewType == EditNewsTabAdapter.TYPE_REC_CHANNEL_HEADER)
                    return gridLayoutManager.getSpanCount();
                else
                    return 1;
            }
        });
        // Keeps an adapter that setNewsTabResponse may already have filled.
        if (mAdapter == null)
            mAdapter = new EditNewsTabAdapter(this);
        // The request only starts here; data arrives later in getTabSuccess or newsTabFail.
        getNewsTab();
        // The value returned by the chained setters is what gets installed, so the adapter already
        // knows the RecyclerView and current position when it is attached.
        rlv_tabs.setAdapter(mAdapter.setRecyclerView(rlv_tabs).setCurrentPos(currentPos));

        rlv_tabs.setLayoutManager(gridLayoutManager);
        // A release with vertical velocity above 2000 (a fast downward fling) closes the dialog
        // and returns false; any slower release returns true and the dialog stays open.
        v_viewDrag.setDragListener(new ViewDragHelperView.OnDragListener() {
            @Override
            public boolean onViewReleased(View view, float xVelocity, float yVelocity) {
                if (yVelocity > 2000) {
                    dismiss();
                    return false;
                }
                return true;
            }
        }).setViewGroup(rlv_tabs);
        // Dark status-bar icons are needed because the layout now extends under the status bar.
        StatusBarUtils.setAndroidNativeLightStatusBar(getDialog().getWindow(), true);
        lv_loading.setListener(this);
        onPageStart();
    }


    /**
     * Fills the adapter without notifying it, so the lists become visible when the adapter is
     * attached or refreshed later.
     */
    public void setNewsTabResponse(List<NewsTab> subscribeTabs, List<NewsTab> noSubscribeTabs) {
        if (mAdapter == null)
            mAdapter = new EditNewsTabAdapter(this);
        mAdapter.setData(subscribeTabs, noSubscribeTabs);
    }


    public void getNewsTab() {
        presenter.getNewsTab();
    }

    @MvpNetResult(netRequestCode = 1)
    public void getTabSuccess(NewsTabResponse response) {
        // Cleared before refreshing, so a later dismissal reports that the lists came from a
        // successful load.
        isFail = false;
        disMissProgress();
        mAdapter.setData(response.focus, response.unFocus);
        mAdapter.notifyDataSetChanged();
        // Bounds check: with 3 focused tabs, currentPos 2 picks the third, while 3 or -1 leaves
        // currentTab as it was.
        if (currentPos >= 0 && currentPos < ViewUtils.getSize(response.focus)) {
            currentTab = response.focus.get(currentPos);
        }
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void newsTabFail(String errorMsg, int errorCode) {
        isFail = true;
        disMissProgress();
        // The error view appears only when the adapter has no lists at all; lists handed over
        // earlier stay visible, and the failure is reported only through isFail.
        if (mAdapter.getSubscribeTabs() == null && mAdapter.getNoSubscribeTabs() == null) {
            ViewUtils.showError(lv_loading, errorCode);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // When the dialog closes without a tab tap, the previously current tab is looked up in the
        // possibly reordered subscribed list. For example, a tab moved from 2 to 0 yields
        // currentPos 0, and a removed tab (index -1) keeps the old position.
        if (listener != null) {
            List<NewsTab> newsTabs = ViewUtils.getList(mAdapter.getSubscribeTabs());
            if (currentTab != null && !isClickDiss) {
                try {
                    int newPos = newsTabs.indexOf(currentTab);
                    if (newPos != -1)
                        currentPos = newPos;
                } catch (Exception e) {
                }
            }
            // Two callbacks in a fixed order: first the subscribed list, unsubscribed list and
            // failure flag, then the position to select.
            listener.onEditFragmentDismiss(newsTabs, ViewUtils.getList(mAdapter.getNoSubscribeTabs()), isFail);
            //通知选择的子页
            listener.onEditFragmentDismiss(currentPos);
        }
        // Reset so the next showing starts as a non-click dismissal.
        isClickDiss = false;
    }

    /**
     * 已添加时先关闭再显示
     */
    public void show(FragmentManager manager, EditTabListener listener, int currentPos) {
        // An instance that is already added is closed first, then shown again under the tag
        // "addTab".
        if (isAdded())
            dismissAllowingStateLoss();
        super.show(manager, "addTab");
        this.listener = listener;
        this.currentPos = currentPos;
    }


    @Override
    public void onClick(int currentPos, NewsTab newsTab) {
        // Takes the position from the adapter and marks this as a click dismissal, so onDismiss
        // reports this position instead of searching for currentTab.
        this.currentPos = currentPos;
        isClickDiss = true;
        dismiss();
    }

    @Override
    protected void onRightOneClick(View v) {
        // Closing from the title button goes through onDismiss, which recomputes the position.
        dismiss();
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
    public boolean reLoad(View view) {
        // Retry from the loading view repeats the tab request; returning true hands the reload
        // result back to the loading view.
        getNewsTab();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the stay timer each time the dialog resumes; onPause closes the matching
        // measurement.
        onPageStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        //管理频道停留时长
        ViewUtils.trackPageEnd(builder, start);
    }

    //开始统计事件
    public void onPageStart() {
        start = System.currentTimeMillis();
        ViewUtils.trackPageStart(builder);
    }
}
