package com.pribevan.xsb.loginregister.constant;

/**
 * Extra keys of the login, phone-binding and password-reset screens.
 */
public class LoginConstants {
    /** Canonical name of the screen that opened the bind flow. */
    public static final String KEY_FROM = "from";
    /** Bundle of the multi-account (third-party sign-in) parameters. */
    public static final String KEY_EXTRA_BUNDLE = "extra_bundle";
    public static final String KEY_PHONE_NUMBER = "phone_number";
    public static final String KEY_AUTO_REGISTER = "auto_register";
    /**
     * The third-party account's uid, its type (e.g. TYPE_WECHAT) and its token are the fields a
     * BindPassportRequest carries.
     */
    public static final String KEY_UID = "uid";
    public static final String KEY_TYPE = "type";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    /** KEY_TYPE of a WeChat account. */
    public static final int TYPE_WECHAT = 1;
    /** Result of the merge/bind page: the account now has its phone. */
    public static final String KEY_ACCOUNT_BOUND = "account_bound";
    /** Result of the merge/bind page: stay and bind again. */
    public static final String KEY_CONTINUE_BIND = "continue_bind";
    /** Countdown left on the bind flow's input page. */
    public static final String KEY_MILLIS_UNTIL_FINISHED = "key_millis_until_finished";
    /**
     * Binding with rebind replaces the number the account has.
     */
    public static final String KEY_REBIND = "rebind";
    /**
     * Phone and the code the server accepted, handed by the code page to the new-password page.
     */
    public static final String NEW_PWD_PHONE = "new_pwd_phone";
    public static final String NEW_PWD_SMS = "new_pwd_sms";
    /** Countdown left on the reset flow's code page. */
    public static final String MILLIS_UNTIL_FINISHED = "millis_until_finished";
    public static final String RESET_SMS_PHONE = "reset_sms_phone";
    /**
     * The number typed on the password login page, spaces removed. It may be empty.
     */
    public static final String RESET_PHONE = "reset_phone";
    public static final String REGISTER_PHONE = "register_phone";
}
