/*
 * Shows the local-number entries passed in through the intent, either as a four-column grid or as
 * a vertical list depending on a boolean resource, and opens an entry's detail page when it is
 * tapped. initView builds both adapters on the same data and attaches only the chosen one. Clicks,
 * the back button and the time between onResume and onPause are reported as statistics events
 * through ViewUtils and StatisticsUtils.
 */
package com.pribevan.xsb_news.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsLocalNumberGridAdapter;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListAdapter;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsUtils;

import java.util.ArrayList;

public class NewsLocalNumberListActivity extends BaseActivity
    implements OnItemClickListener<NewsLocalNumberBean> {

    @BindView(R.id.xrv_data)
    RecyclerView xrv_data;
    LinearLayoutManager linearLayoutManager;
    NewsLocalNumberListAdapter mListAdapter;
    GridLayoutManager gridLayoutManager;
    NewsLocalNumberGridAdapter mGridAdapter;

    boolean isList = true;
    StatisticsBuilder builder;
    /**
     * Set in onResume and passed to trackPageEnd in onPause, so each reported stay covers one
     * visible period.
     */
    long start;

    /**
     * The page-stay event is built once here and reused by every onResume and onPause pair.
     */
    public NewsLocalNumberListActivity() {
        builder = ViewUtils.createEvent("地方号列表页", "A0010", "PageStay", "地方号列表页");
    }

    @Override
    public void initView(IBasePresenter presenter) {
        boolean isGrid = getResources().getBoolean(R.bool.newsdetailspage_icon_changelisttype_Grid);
        Intent intent = getIntent();
        ArrayList<NewsLocalNumberBean> dataList = intent.getParcelableArrayListExtra("NewsLocalNumberDetailActivityKey");
        String channelName = intent.getStringExtra("NewsLocalNumberChannelActivityKey");
        // The channel name extra becomes the title; a missing extra gives null.
        titleView.setTitle(channelName);

        mGridAdapter = new NewsLocalNumberGridAdapter(R.layout.news_item_news_localnumber_more_item);
        gridLayoutManager = new GridLayoutManager(this, 4);
        mGridAdapter.setData(dataList);

        mListAdapter = new NewsLocalNumberListAdapter(R.layout.news_item_localnumber_list);
        linearLayoutManager = new LinearLayoutManager(this);
        mListAdapter.setData(dataList);

        if (isGrid) {
            xrv_data.setAdapter(mGridAdapter);
            xrv_data.setLayoutManager(gridLayoutManager);
        } else {
            xrv_data.setAdapter(mListAdapter);
            xrv_data.setLayoutManager(linearLayoutManager);
        }

        // Both adapters get this listener, so clicks are handled whichever one is shown.
        mListAdapter.setOnItemClickListener(NewsLocalNumberListActivity.this);
        mGridAdapter.setOnItemClickListener(NewsLocalNumberListActivity.this);
    }

    @Override
    public void onItemClick(View view, NewsLocalNumberBean bean, int position) {
        // Opens the detail page first, then records the click with the bean's related_channel_id
        // and name.
        NewsLocalNumberMoreViewHolder.jumpLocalDetail(bean,this);
        StatisticsUtils.trackEvent(ViewUtils.createEvent("点击地方号名称", "130005", null, "地方号列表页")
                .addProperty(null, "se_objectID", bean.related_channel_id)
                .addProperty(null, "se_objectShortName", bean.name)
                .put("clickTabName", "点击地方号")
        );
    }

    @Override
    protected void onLeftOneClick(View v) {
        // The base handler runs before the back click is tracked.
        super.onLeftOneClick(v);
        StatisticsUtils.trackEvent(ViewUtils.createEvent("点击返回", "130006", null, "地方号列表页")
                .put("clickTabName", "返回")
        );
    }

    /**
     * Overridden with an empty body, so the base class's right-button handler does not run on this
     * screen.
     */
    @Override
    protected void onRightOneClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        start = System.currentTimeMillis();

        //统计
        ViewUtils.trackPageStart(builder);
    }

    @Override
    protected void onPause() {
        super.onPause();

        //统计
        ViewUtils.trackPageEnd(builder, start);
    }
}
