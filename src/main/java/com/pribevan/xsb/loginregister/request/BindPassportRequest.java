package com.pribevan.xsb.loginregister.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Logs in (registering it the first time) the account of a third-party sign-in, with a phone and
 * its code, or (both null) without one.
 */
@POST("login/bind_passport")
public class BindPassportRequest extends BaseRequest {
    public String phone;
    public String sms;
    public String uid;
    /**
     * Boxed from an int, so it is never null. Phone and sms may be.
     */
    public Integer type;
    public String access_token;

    /**
     * phone and sms are both set (bind with a phone) or both null (no phone).
     */
    public BindPassportRequest(String phone, String sms, String uid, int type, String accessToken) {
        this.phone = phone;
        this.sms = sms;
        this.uid = uid;
        this.type = type;
        this.access_token = accessToken;
    }
}
