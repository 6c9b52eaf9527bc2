package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Likes an article; liked tells that the page already shows it liked.
 */
@POST("article/like")
public class NewsZanRequest extends BaseRequest {
    public String id;
    /**
     * The like state the page shows now, sent along with the id.
     */
    public boolean liked;

    public NewsZanRequest(String id, boolean liked) {
        this.id = id;
        this.liked = liked;
    }
}
