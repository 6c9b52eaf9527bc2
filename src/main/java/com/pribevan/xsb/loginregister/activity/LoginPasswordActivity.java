/*
 * Password login screen built on the shared network activity base. initView finds the phone and
 * password fields and sends clicks on the login button and the forgot-password link to onClick. A
 * login click passes both values to the presenter. The presenter's answer under request code 1 is
 * routed by annotation to onLoginSuccess or onLoginFail.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.view.View;

import com.pribevan.main.R;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.pribevan.xsb.loginregister.presenter.LoginPresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.widget.EasyEditText;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

/**
 * Login by phone and password; "forgot password" opens the reset flow. A login closes it with
 * RESULT_OK.
 */
public class LoginPasswordActivity extends GeneralNetProcessorActivity<LoginPresenter> implements View.OnClickListener {

    private PhoneEditText et_phonenum;
    private EasyEditText et_password;

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_login_password;
    }

    @Override
    public void initView(LoginPresenter presenter) {
        // The base set-up runs first; titleView, used on the next line, is a field of the base
        // class.
        super.initView(presenter);
        titleView.setTitle(getString(com.pribevan.xsb.loginregister.R.string.loginregister_title_password_login));
        et_phonenum = findViewById(R.id.et_phonenum);
        et_password = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            // The phone is sent without the spaces its field displays, and the password is sent
            // exactly as typed.
            presenter.loginByPassword(et_phonenum.getNoSpaceText(), et_password.getText().toString());
        } else if (v.getId() == R.id.tv_forget_password) {
            Intent intent = new Intent(this, ResetPasswordActivity.class);
            // The phone typed so far goes to the reset page, which can start from it; it may be
            // empty.
            intent.putExtra(LoginConstants.RESET_PHONE, et_phonenum.getNoSpaceText());
            startActivity(intent);
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void onLoginSuccess(LoginResponse r) {
        // Passing 1 instead of LoginBasePresenter.FROM_BIND (2) takes the login-page branch: an
        // account with no mobile goes on to bind one, and this page then closes with RESULT_OK.
        presenter.handleLoginSuccess(r, 1);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onLoginFail(String msg, int code) {
        generalNetError(code, msg, false, false, true);
    }
}
