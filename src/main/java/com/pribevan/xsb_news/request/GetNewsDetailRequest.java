package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * An article's page; from_channel is the channel it was listed in (null when not opened from a
 * list).
 */
@GET("article/detail")
public class GetNewsDetailRequest extends BaseRequest {
    public String id;
    public String from_channel;

    /**
     * For an article not opened from a list; from_channel stays null.
     */
    public GetNewsDetailRequest(String id) {
        this.id = id;
    }

    /**
     * from_channel is the channel the article was listed in.
     */
    public GetNewsDetailRequest(String id, String from_channel) {
        this.id = id;
        this.from_channel = from_channel;
    }
}
