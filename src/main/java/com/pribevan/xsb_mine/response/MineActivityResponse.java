package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * A page of the activities the user collected.
 */
public class MineActivityResponse {
    /**
     * The collected activities as news items, in the order the server sent them.
     */
    public List<NewsBean> collection_list;
}
