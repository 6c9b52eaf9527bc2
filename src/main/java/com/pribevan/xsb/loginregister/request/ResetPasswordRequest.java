package com.pribevan.xsb.loginregister.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Sets a new password for the account of the phone, proved by the code sent to it.
 */
@POST("login/reset_password")
public class ResetPasswordRequest extends BaseRequest {
    public String phone;
    public String sms;
    public String password;

    /**
     * sms is the code CheckSmsRequest already accepted for this phone.
     */
    public ResetPasswordRequest(String phone, String sms, String password) {
        this.phone = phone;
        this.sms = sms;
        this.password = password;
    }
}
