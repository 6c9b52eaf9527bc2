package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import java.util.List;

/**
 * A page of comments and how many there are in all.
 */
public class NewsCommentResponse {
    /**
     * The count across all pages, not the size of comment_list.
     */
    public long comment_count;
    public List<NewsCommentBean> comment_list;
}
