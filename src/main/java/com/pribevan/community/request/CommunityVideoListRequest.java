package com.pribevan.community.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * A page of the forum's video threads: the first page without start, else the page after it.
 */
@GET("forum/thread/video_list")
public class CommunityVideoListRequest extends BaseRequest {
    public String forum_id;
    /** sort_rank of the last thread already shown; null for the first page. */
    public String start;

    public CommunityVideoListRequest(String forum_id) {
        this.forum_id = forum_id;
    }
}
