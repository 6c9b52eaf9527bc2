package com.pribevan.xsb.loginregister.response;

import com.pribevan.xsb_core_net.basebean.Account;

/**
 * handleLoginSuccess stores account and reads its mobile, so account must not be null.
 */
public class LoginResponse {
    /** The account now logged in. */
    public Account account;
}
