package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.content.Intent;

import com.pribevan.net.NetRequestManager;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.pribevan.xsb.loginregister.request.BindPassportRequest;

public class BindPhoneNumberPresenter extends LoginBasePresenter<BindPhoneNumberActivity> {

    /** The merge/bind outcome: once the account has its phone the page closes; otherwise it stays to bind again. */
    public void onNewIntent(Intent intent) {
        // A missing extra counts as false, so the page stays open to bind again.
        if (intent.getBooleanExtra(LoginConstants.KEY_ACCOUNT_BOUND, false)) {
            v.setResult(Activity.RESULT_OK);
            v.finish();
        }
    }

    /** Finishes the third-party sign-in without a phone; the LoginResponse comes under request code 1. */
    public void bindPassport(String uid, int type, String token) {
        // Phone and code go as null, which is the no-phone form of this request.
        getHttpData(NetRequestManager.getInstance().request(new BindPassportRequest(null, null, uid, type, token)), 1);
    }
}
