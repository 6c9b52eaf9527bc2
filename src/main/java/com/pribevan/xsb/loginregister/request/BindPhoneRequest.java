package com.pribevan.xsb.loginregister.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Binds the phone (proved by its code) to the logged-in account; rebind replaces its number.
 */
@POST("login/bind_phone")
public class BindPhoneRequest extends BaseRequest {
    public String phone;
    public String sms;
    public String access_token;
    /**
     * Boxed from a boolean, so false is always sent, never left out.
     */
    public Boolean rebind;

    public BindPhoneRequest(String phone, String sms, String accessToken, boolean rebind) {
        this.phone = phone;
        this.sms = sms;
        this.access_token = accessToken;
        this.rebind = rebind;
    }
}
