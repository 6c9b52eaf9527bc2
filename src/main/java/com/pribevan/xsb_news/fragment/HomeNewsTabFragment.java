/*
 * A news-list tab with its own title bar, an optional right-corner button and stay-time tracking
 * named after the tab. initView sets the title, builds the statistics event, starts the timer,
 * configures the button, starts loading and puts the default background on the title.
 * setRightImageRes and setTitleViewGone only store values that initView reads, so they take effect
 * only when called before the view is built. Hiding the fragment ends the stay measurement and
 * showing it again starts a new one.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_statistics.StatisticsBuilder;

/**
 * 带标题栏的新闻列表tab
 */
public class HomeNewsTabFragment<P> extends NewsTabFragment implements View.OnClickListener {
    /**
     * Optional binding: stays null when the layout has no civ_Right view.
     */
    @Nullable
    @BindView(R2.id.civ_Right)
    ImageView civ_Right;
    long start;
    /**
     * Remains null when getTab returns null in initView, because it is built from the tab name.
     */
    StatisticsBuilder builder;

    /**
     * Resource for the right button; 0 or below hides the button and disables its click jump.
     */
    int imgRes;
    boolean isTitleViewGone;

    @Override
    public int layoutId() {
        return com.pribevan.xsb_news.R.layout.news_fragment_news_hometab;
    }

    @Override
    public void initView(View rootView, NewsFragmentPresenter presenter) {
        super.initView(rootView, presenter);
        NewsTab tab = getTab();
        if (tab != null) {
            if (titleView != null) {
                titleView.setTitle(tab.name);
                // Hiding is applied after the title is set, so the text is still there if the
                // title bar is shown again.
                if (isTitleViewGone)
                    ViewUtils.setVisibility(titleView, View.GONE);
            }
            //保存统计事件
            builder = ViewUtils.createEvent(tab.name + "页面停留时长", "A0010", "PageStay", tab.name + "页面");
        }
        // Starts the timer even when no tab was found.
        onPageStart();
        //右角按钮
        if (imgRes > 0 && civ_Right != null) {
            ViewUtils.setVisibility(civ_Right, View.VISIBLE);
            civ_Right.setImageResource(imgRes);
            civ_Right.setOnClickListener(this);
        } else
            ViewUtils.setVisibility(civ_Right, View.GONE);
        //加载数据
        loadData(LoadType.LOAD);
        // Puts the default title background in place; setTitleViewBg later loads a real address
        // into the same view.
        if (titleView != null && titleView.getView_titleBg(true) != null)
            //加载背景图片
            GlideAppUtils.disPlay(getContext(), "", titleView.getView_titleBg(true), com.pribevan.xsb_news.R.drawable.news_home_title_view_other_bg);
    }

    /**
     * 请求成功
     */
    @Override
    @MvpNetResult(netRequestCode = 1)
    protected void getNewsListSuccess(NewsListResponse response) {
        // Re-annotated so the success result of request code 1 is routed to this class; the
        // handling itself is the parent's.
        super.getNewsListSuccess(response);
    }

    /**
     * 请求失败
     */
    @Override
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    protected void getNewsListFail(String errorMsg, int errorCode) {
        // Re-annotated for the failure result of request code 1; the behaviour is unchanged from
        // the parent.
        super.getNewsListFail(errorMsg, errorCode);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // hidden true closes the current stay measurement; false starts a fresh one with a new
        // start time.
        super.onHiddenChanged(hidden);
        //子页停留
        if (hidden)
            ViewUtils.trackPageEnd(builder, start);
        else onPageStart();
    }

    public void onPageStart() {
        //子页停留
        start = System.currentTimeMillis();
        ViewUtils.trackPageStart(builder);
    }

    /**
     * 设置右角按钮
     */
    public void setRightImageRes(int imgRes) {
        this.imgRes = imgRes;
    }

    /**
     * 设置标题栏隐藏
     */
    public void setTitleViewGone(boolean titleViewGone) {
        isTitleViewGone = titleViewGone;
    }


    @Override
    public void onClick(View v) {
        // Jumps only when the click comes from the right button and a button image was configured.
        if (v.getId() == com.pribevan.xsb_news.R.id.civ_Right && imgRes > 0) {
            JumpUtils.activityJump(this, com.pribevan.xsb_news.R.string.news_homeTabRightJumpPath);
        }
    }

    /**
     * 设置标题栏背景图
     *
     * @param url
     */
    @Override
    public void setTitleViewBg(String url) {
        // Loads the given address into the title background, with the default drawable as the
        // placeholder.
        if (titleView != null && titleView.getView_titleBg(true) != null)
            //加载背景图片
            GlideAppUtils.disPlay(getContext(), url, titleView.getView_titleBg(true), com.pribevan.xsb_news.R.drawable.news_home_title_view_other_bg);
    }
}
