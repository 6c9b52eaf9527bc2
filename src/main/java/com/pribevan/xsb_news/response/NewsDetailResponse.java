/*
 * Response body of an article page, wrapping a single article bean.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news.bean.NewsDetailBean;

/**
 * An article's page.
 */
public class NewsDetailResponse {
    public NewsDetailBean article;
}
