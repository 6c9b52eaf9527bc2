package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.net.NetRequestManager;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberInputActivity;
import com.pribevan.xsb.loginregister.request.AccessTokenRequest;
import com.pribevan.xsb.loginregister.request.BindPassportRequest;
import com.pribevan.xsb.loginregister.request.BindPhoneRequest;

/**
 * The bind flow's code page. Sending a code comes from LoginBasePresenter.
 */
public class BindInputSmsPresenter extends LoginBasePresenter<BindPhoneNumberInputActivity> {

    /** Canonical name of the screen that opened the bind flow. */
    public String from;

    /** AccessTokenResponse under request code 0. */
    public void getAccessToken() {
        getHttpData(NetRequestManager.getInstance().request(new AccessTokenRequest()), 0);
    }

    /** MultiAccountResponse under request code 1. */
    public void bindPhone(String phone, String sms, String token, boolean rebind) {
        // token is the one from getAccessToken. With rebind the account's current number is
        // replaced.
        getHttpData(NetRequestManager.getInstance().request(new BindPhoneRequest(phone, sms, token, rebind)), 1);
    }

    /** Finishes the third-party sign-in with this phone; LoginResponse under reqCode. */
    public void bindPassport(String phone, String sms, String uid, int type, String token, int reqCode) {
        // The caller picks reqCode, so the page can tell this answer from codes 0 and 1.
        getHttpData(NetRequestManager.getInstance().request(new BindPassportRequest(phone, sms, uid, type, token)), reqCode);
    }
}
