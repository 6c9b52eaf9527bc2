package com.pribevan.xsb.loginregister.request;

import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Sends a code to the phone; with check_phone the number must not be bound to an account yet.
 */
@POST("login/send_sms")
public class SendSmsRequest extends BaseRequest {
    public String phone;
    public Boolean check_phone;

    /**
     * Boxed from a boolean, so check_phone is always sent, false included.
     */
    public SendSmsRequest(String phone, boolean checkPhone) {
        this.phone = phone;
        this.check_phone = checkPhone;
    }
}
