/*
 * Holds the token that BindPhoneRequest needs in its access_token.
 */
package com.pribevan.xsb.loginregister.response;

public class AccessTokenResponse {
    public String access_token;
}
