package com.pribevan.xsb_news.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Writes a comment under an article (type 0) or a forum thread (type 1), id being theirs; with
 * parent_id, a reply to that comment.
 */
@POST("comment/add")
public class NewsCommentAddRequest extends BaseRequest {
    public String id;
    /**
     * Null for a comment of its own; otherwise the id of the comment replied to.
     */
    public String parent_id;
    /**
     * 0 when id is an article's, 1 when it is a forum thread's.
     */
    public int type;
    public String content;
    /**
     * Set only when the comment belongs to one of an album's episodes.
     */
    public String video_rel_id;

    public NewsCommentAddRequest(String id, String parent_id, int type, String content, String video_rel_id) {
        this.id = id;
        this.parent_id = parent_id;
        this.type = type;
        this.content = content;
        this.video_rel_id = video_rel_id;
    }
}
