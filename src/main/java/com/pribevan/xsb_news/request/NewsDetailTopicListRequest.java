package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * A page of a topic group's articles; start is the sort_number of the last article held (null
 * for the first page).
 */
@GET("article/topic_group_list")
public class NewsDetailTopicListRequest extends BaseRequest {
    public String group_id;
    public String start;

    /**
     * Returns this for chaining; start is set on the field, null for the first page.
     */
    public NewsDetailTopicListRequest setGroupId(String group_id) {
        this.group_id = group_id;
        return this;
    }
}
