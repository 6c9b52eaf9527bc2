package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Deletes one of the caller's comments.
 */
public class DeleteCommentRequest extends BaseRequest {
    /**
     * Set only by the constructor; null is passed on unchecked.
     */
    public String id;

    public DeleteCommentRequest(String id) {
        this.id = id;
    }
}
