/*
 * Request bean for the POST endpoint comment/delete, carrying only the comment's id from the
 * constructor.
 */
package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Deletes one's own comment.
 */
@POST("comment/delete")
public class NewsCommentDeleteRequest extends BaseRequest {
    public String id;

    public NewsCommentDeleteRequest(String id) {
        this.id = id;
    }
}
