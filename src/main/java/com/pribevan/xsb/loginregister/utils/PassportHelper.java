package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;

/**
 * Setup of the third-party sign-in on the bind page.
 */
public class PassportHelper {

    /** No third-party sign-in SDK is set up in this app, so there is nothing to prepare. */
    public static void init(Activity activity) {
    }
}
