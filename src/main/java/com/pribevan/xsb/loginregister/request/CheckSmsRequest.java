package com.pribevan.xsb.loginregister.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Whether the code is the one last sent to the phone.
 */
@POST("login/check_sms")
public class CheckSmsRequest extends BaseRequest {
    public String phone;
    public String sms;

    /**
     * On success, ResetInputSmsPresenter hands this exact pair on to the new-password page.
     */
    public CheckSmsRequest(String phone, String sms) {
        this.phone = phone;
        this.sms = sms;
    }
}
