package com.pribevan.xsb_mine.bean;

import com.pribevan.xsb_news_common.bean.NewsCommentBean;

/**
 * A comment of the user's, or a reply to one, with the article it was written under.
 */
public class MineCommentBean extends NewsCommentBean {
    public String mlf_id;
    /**
     * The title of the article the comment was written under.
     */
    public String title;
    public String channel_id;
    public String channel_name;
    public String url;
}
