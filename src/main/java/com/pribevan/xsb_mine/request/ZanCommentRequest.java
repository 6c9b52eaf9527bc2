/*
 * Carries only id, the comment to like; sent by MineMessagePresenter.zan.
 */
package com.pribevan.xsb_mine.request;

import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Likes a comment.
 */
public class ZanCommentRequest extends BaseRequest {
    public String id;

    public ZanCommentRequest(String id) {
        this.id = id;
    }
}
