package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * A page of a channel's articles, by channel id or channel code; start is the sort_number of the
 * last article held (null for the first page).
 */
@GET("article/list")
public class NewsListRequest extends BaseRequest {
    public String channel_id;
    public String channel_code;
    public String start;

    /**
     * Names the channel by id; channel_code names it by code instead.
     */
    public NewsListRequest(String channel_id) {
        this.channel_id = channel_id;
    }
}
