package com.pribevan.xsb.loginregister.utils;

import android.util.Log;

import com.pribevan.xsb.loginregister.widget.CountDownButton;

/**
 * Usage events of the login screens. There is no analytics service here, so an event goes no
 * further than the log.
 */
public class LoginTracker {

    private static final String TAG = "LoginTracker";

    /**
     * rebind tells a phone change from a first bind, as pages 8 and 10 do for sends.
     */
    public static void trackPageShow(boolean rebind) {
        Log.d(TAG, "bind page shown, rebind=" + rebind);
    }

    /** page: 6 forgot password, 7 reset code page, 8/10 bind page (first/re-bind), 9/11 bind code page. */
    public static void trackSendSms(int page, CountDownButton button) {
        // The button's text is logged as it stands, so it may be the idle label or the countdown
        // text.
        Log.d(TAG, "send code, page=" + page + ", button=" + button.getText());
    }

    /** page: as in trackSendSms. */
    public static void trackSubmitCode(int page) {
        Log.d(TAG, "code entered, page=" + page);
    }

    public static void trackBack(boolean rebind) {
        Log.d(TAG, "bind page back, rebind=" + rebind);
    }

    public static void trackPageExit(boolean rebind) {
        Log.d(TAG, "bind page left, rebind=" + rebind);
    }

    public static void trackNewPwdTitleBack() {
        Log.d(TAG, "new password page, title back");
    }

    public static void trackNewPwdConfirm() {
        Log.d(TAG, "new password confirmed");
    }

    public static void trackNewPwdBack() {
        Log.d(TAG, "new password page, back");
    }

    public static void trackResetPasswordShow() {
        Log.d(TAG, "forgot password page shown");
    }
}
