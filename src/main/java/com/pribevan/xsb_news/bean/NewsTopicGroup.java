package com.pribevan.xsb_news.bean;

/**
 * A group of a topic's articles.
 */
public class NewsTopicGroup {
    /**
     * A group's id and its name.
     */
    public String group_id;
    public String group_name;
}
