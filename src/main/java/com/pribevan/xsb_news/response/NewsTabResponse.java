package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsTab;

import java.util.List;

/**
 * The channel list: the subscribed channels in their order, and the others.
 */
public class NewsTabResponse {
    /**
     * The list's order is the order the subscribed channels are shown in.
     */
    public List<NewsTab> focus;
    public List<NewsTab> unFocus;
}
