package com.pribevan.xsb_news_common.bean;

import java.util.List;

/**
 * A topic shown in a row's horizontal pager: its id opens the topic.
 */
public class RelationTopic {
    /**
     * The id that opens the topic when its page in the pager is tapped.
     */
    public String id;
    public String list_title;
    public List<String> list_pics;
}
