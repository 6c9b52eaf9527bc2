package com.pribevan.xsb.loginregister.response;

/**
 * false makes ResetPasswordPresenter skip the code and report (phone, false).
 */
public class CheckPhoneResponse {
    /** An account has this phone. */
    public boolean registered;
}
