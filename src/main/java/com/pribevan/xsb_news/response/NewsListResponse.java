package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import java.util.List;

/**
 * One page of a channel's articles; the first page also carries the banner and the channel's
 * local accounts.
 */
public class NewsListResponse {
    public NewsTab channel;
    /**
     * Banner articles; only the first page carries these and channel_children.
     */
    public List<NewsBean> focus_list;
    public List<NewsLocalNumberBean> channel_children;
    /**
     * This page's articles; the last one's sort_number is the next page's start.
     */
    public List<NewsBean> article_list;
}
