package com.pribevan.xsb_uploader_qiniu_support.response;

/**
 * The tenant id (tid) that groups the uploaded videos, sent with each token request.
 */
public class TidResponse {
    /**
     * The tid itself, read from the response key third_id.
     */
    public String third_id;

    public String getThird_id() {
        return third_id;
    }
}
