package com.pribevan.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabContract;
import com.pribevan.xsb_news.fragment.NewsTabFragment;
import com.pribevan.xsb_news.fragment.NewsTabWebFragment;

/**
 * Makes the fragment of one channel. A channel of the channel list (it has an id) becomes a page
 * of the news tab's pager; a channel a screen makes for itself (a bottom tab, the channel page)
 * gets its own title bar. Either shows a web page when the channel is a web tab, else the
 * channel's articles.
 */
public class NewsFragmentFactory {

    public static NewsTabFragment create(NewsTab tab) {
        NewsTabFragment fragment;
        boolean web = JumpUtils.isWebTab(tab);
        // Only a non-null tab with an empty id gets the Home fragments; a null tab falls to the
        // else branch.
        if (tab != null && TextUtils.isEmpty(tab.id)) {
            fragment = web ? new HomeNewsWebTabFragment() : new HomeNewsTabFragment();
        } else {
            fragment = web ? new NewsTabWebFragment() : new NewsTabFragment();
        }
        Bundle args = new Bundle();
        // The tab goes in the arguments, so the fragment gets it back when the system recreates
        // it.
        args.putParcelable(NewsTabContract.TAB_KEY, tab);
        fragment.setArguments(args);
        return fragment;
    }
}
