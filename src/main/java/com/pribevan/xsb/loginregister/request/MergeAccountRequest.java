package com.pribevan.xsb.loginregister.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Merges the logged-in account and the one that holds the phone it tried to bind, keeping this one.
 */
@POST("login/merge")
public class MergeAccountRequest extends BaseRequest {
    public String keep_id;

    /**
     * keepId is the id of the account that survives the merge.
     */
    public MergeAccountRequest(String keepId) {
        this.keep_id = keepId;
    }
}
