package com.pribevan.community.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * A like of a forum thread (type 1) or of a comment on one (type 2).
 */
@POST("forum/like")
public class CommunityZanRequest extends BaseRequest {
    public String id;
    public int type;

    public CommunityZanRequest(String id, int type) {
        this.id = id;
        this.type = type;
    }
}
