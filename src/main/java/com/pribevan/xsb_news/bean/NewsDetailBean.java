package com.pribevan.xsb_news.bean;

/**
 * An article as its page shows it.
 */
public class NewsDetailBean {
    public String id;
    public String doc_title;
}
