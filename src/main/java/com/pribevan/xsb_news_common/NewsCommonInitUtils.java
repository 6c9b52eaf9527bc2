package com.pribevan.xsb_news_common;

/**
 * Row kinds the news lists know beside articles.
 */
public class NewsCommonInitUtils {
    /** The list_type of a heading row (its list_title) over a group of related articles or topics. */
    public static final int COMMONTYPE_HEADER = 1300;
}
