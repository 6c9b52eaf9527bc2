/*
 * Request bean for the POST endpoint comment/like, carrying the single id field set by its
 * constructor.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Likes a comment.
 */
@POST("comment/like")
public class GetNewsCommentZanRequest extends BaseRequest {
    public String id;

    public GetNewsCommentZanRequest(String id) {
        this.id = id;
    }
}
