package com.pribevan.xsb_news_common.bean;

/**
 * A comment under an article (channel_article_id); sort_number orders and pages the comments.
 */
public class NewsCommentBean {
    public String id;
    public String channel_article_id;
    /** Who wrote it (only its writer may delete it). */
    public String account_id;
    public String nick_name;
    public String content;
    /**
     * A string cursor; a page request's start takes the last held one.
     */
    public String sort_number;
    /**
     * Milliseconds since the epoch, as displayTimeByMS reads it.
     */
    public long created_at;
    public long like_count;
    public boolean liked;
    /** The last of a list of comments shown together (drawn as the end of the group). */
    public boolean isLastOne;
}
