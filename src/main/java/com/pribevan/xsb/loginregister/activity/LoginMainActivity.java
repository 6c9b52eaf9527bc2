/*
 * Logs in by phone number and SMS code, and also opens the password login, the user protocol and
 * WeChat sign-in. Taps reach onClick, which hands the number, with its spaces removed, to the
 * presenter to send a code or to log in; the presenter's send callback starts the button's
 * countdown. A login reply under request code 1 goes back to the presenter to complete the login,
 * and a failed one only shows a toast. A successful password login, reported in onActivityResult,
 * closes this screen with RESULT_OK as well.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pribevan.main.R;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.LoginPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

import java.util.Map;

/**
 * Login by phone and the code sent to it (an unknown number gets an account). Started for result
 * (route loginregister_login_path); a login closes it with RESULT_OK. Also the register route's
 * page, with the number in REGISTER_PHONE.
 */
public class LoginMainActivity extends GeneralNetProcessorActivity<LoginPresenter> implements View.OnClickListener {

    /**
     * Request code for the password login screen; onActivityResult checks it.
     */
    private static final int REQUEST_PASSWORD_LOGIN = 1;
    private PhoneEditText et_phonenum;
    private CountDownButton mTvSendSms;
    private EditText et_sms;

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_login_main;
    }

    @Override
    public void initView(LoginPresenter presenter) {
        // The base must run first because it sets titleView, which the next line uses.
        super.initView(presenter);
        titleView.setTitle(getString(com.pribevan.xsb.loginregister.R.string.loginregister_title_login));
        et_phonenum = findViewById(R.id.et_phonenum);
        mTvSendSms = findViewById(R.id.tv_send_sms);
        et_sms = findViewById(R.id.et_sms);
        // Fills in the number passed by the register route; without that extra, getStringExtra
        // returns null and the field shows empty.
        et_phonenum.setText(getIntent().getStringExtra(LoginConstants.REGISTER_PHONE));
        mTvSendSms.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_password_login).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        findViewById(R.id.tv_wechat_login).setOnClickListener(this);
        // The countdown begins when the presenter calls back after a send, not when the button is
        // tapped.
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phone, boolean codeSent) {
                mTvSendSms.startCountDown();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send_sms) {
            // The number is passed without the spaces the field displays; the presenter's two
            // flags are passed as they stand.
            presenter.sendSms(et_phonenum.getNoSpaceText(), true, false);
        } else if (id == R.id.btn_login) {
            // The code is read as typed; the reply comes back to onLoginSuccess or onLoginFail
            // under request code 1.
            presenter.loginBySms(et_phonenum.getNoSpaceText(), et_sms.getText().toString());
        } else if (id == R.id.tv_password_login) {
            // Started for a result, so that a login there can also close this screen.
            startActivityForResult(new Intent(this, LoginPasswordActivity.class), REQUEST_PASSWORD_LOGIN);
        } else if (id == R.id.tv_protocol) {
            UserProtocolActivity.start(this);
        } else if (id == R.id.tv_wechat_login) {
            signInWithWeChat();
        }
    }

    /**
     * Signs in with the WeChat account; the bind page, in its auto-register mode, then takes a
     * phone for it and finishes the sign-in.
     */
    private void signInWithWeChat() {
        // Asks the social SDK for the WeChat user's profile; the info map it returns supplies the
        // uid and access token.
        UMShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, Map<String, String> info) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(LoginConstants.KEY_AUTO_REGISTER, true);
                // A key missing from the info map puts null into the bundle.
                bundle.putString(LoginConstants.KEY_UID, info.get("uid"));
                bundle.putInt(LoginConstants.KEY_TYPE, LoginConstants.TYPE_WECHAT);
                bundle.putString(LoginConstants.KEY_ACCESS_TOKEN, info.get("accessToken"));
                // This screen finishes right after routing, so going back from the bind page does
                // not return to it.
                BindPhoneNumberActivity.routeToThisActivity(LoginMainActivity.this, LoginMainActivity.class, bundle);
                finish();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // Every error, whatever its cause, is shown as the WeChat-not-installed message.
                ToastUtils.show(LoginMainActivity.this, getString(com.pribevan.xsb.loginregister.R.string.loginregister_wechat_not_installed));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful password login is passed on as RESULT_OK; a cancelled one leaves this
        // screen open.
        if (requestCode == REQUEST_PASSWORD_LOGIN && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void onLoginSuccess(LoginResponse r) {
        // Completing the login is left to the presenter; the 0 is passed as it stands.
        presenter.handleLoginSuccess(r, 0);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onLoginFail(String msg, int code) {
        // Toast only: the screen stays open, and since relogin is false a 401 does not clear the
        // account.
        generalNetError(code, msg, false, false, true);
    }
}
