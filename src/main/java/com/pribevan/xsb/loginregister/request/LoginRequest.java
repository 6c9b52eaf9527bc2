package com.pribevan.xsb.loginregister.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Logs in by phone with either the code sent to it or the password.
 */
@POST("login/login")
public class LoginRequest extends BaseRequest {
    public String phone;
    public String sms;
    public String password;

    /**
     * Set either sms or password, and leave the other null.
     */
    public LoginRequest(String phone, String sms, String password) {
        this.phone = phone;
        this.sms = sms;
        this.password = password;
    }
}
