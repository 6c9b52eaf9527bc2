package com.pribevan.xsb.loginregister.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * The user agreement and privacy policy (HTML).
 */
@GET("login/agreement")
public class AgreementRequest extends BaseRequest {
}
