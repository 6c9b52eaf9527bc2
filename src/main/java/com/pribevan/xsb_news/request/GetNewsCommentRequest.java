package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * A page of the comments under an article (article_id) or a forum thread (thread_id), newest
 * first; start: the cursor of the last comment held (a thread's: its id, else its sort_number),
 * null for the first page; video_rel_id: an album episode's comments.
 */
@GET("comment/list")
public class GetNewsCommentRequest extends BaseRequest {
    /**
     * Null when the comments are a forum thread's; thread_id then names it.
     */
    public String article_id;
    public String thread_id;
    /**
     * Set after construction; left null, the first page comes back.
     */
    public String start;
    public String video_rel_id;

    /**
     * Pass null for whichever of the two ids is not the target.
     */
    public GetNewsCommentRequest(String articleId, String threadId) {
        this.article_id = articleId;
        this.thread_id = threadId;
    }
}
