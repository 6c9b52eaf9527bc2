package com.pribevan.xsb.loginregister.request;

import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.BaseRequest;

/**
 * A token for the logged-in account, which a phone binding must present.
 */
@GET("login/access_token")
public class AccessTokenRequest extends BaseRequest {
}
