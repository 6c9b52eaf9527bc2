/*
 * Carries one phone field; ResetPasswordPresenter reads the answer as
 * CheckPhoneResponse.registered.
 */
package com.pribevan.xsb.loginregister.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * Whether an account has this phone.
 */
@GET("login/check_phone")
public class CheckPhoneRequest extends BaseRequest {
    public String phone;

    public CheckPhoneRequest(String phone) {
        this.phone = phone;
    }
}
