/*
 * Defines what a news tab page offers its host: loading by load type, access to its tab, a scroll
 * listener, and whether it shows a list.
 */
package com.pribevan.xsb_news.fragment;

import android.support.v7.widget.RecyclerView;

import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_news.bean.NewsTab;

public interface NewsTabContract {
    String TAB_KEY = "NewsTab";

    void loadData(LoadType loadType);
    NewsTab getTab();
    RecyclerView.OnScrollListener getOnScrollListener();
    boolean isRecyclerViewFragment();
}
