package com.pribevan.xsb.loginregister.response;

/**
 * Reaches the agreement page under request code 1.
 */
public class AgreementResponse {
    /** The agreement as HTML. */
    public String user_agreement;
}
