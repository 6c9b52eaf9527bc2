/*
 * The first step of password reset: the user enters a phone number and taps send, which calls the
 * presenter's sendCaptOrRegister. The presenter answers through its send callback. When codeSent
 * is true, this screen opens the SMS step with request code 100; otherwise it opens the
 * registration screen with the number. The send button's countdown is enabled only while the field
 * has text. When the SMS step returns with RESULT_OK, its remaining time restarts the countdown
 * here, so going into the SMS step and back does not reset the wait.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.main.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.ResetPasswordPresenter;
import com.pribevan.xsb.loginregister.utils.ClickGuard;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginTracker;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;

/**
 * 忘记密码页面
 */

public class ResetPasswordActivity extends GeneralNetProcessorActivity<ResetPasswordPresenter> {

    @BindView(R.id.et_phonenum)
    PhoneEditText et_phonenum;

    @BindView(R.id.tv_send_sms)
    CountDownButton mTvSendSms;

    /**
     * Created on the first send callback and then reused. Keys from earlier jumps stay in it, so a
     * later jump can carry both RESET_SMS_PHONE and REGISTER_PHONE.
     */
    private Bundle bundle;

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_reset_password;
    }

    /**
     * 初始化视图
     *
     * @param presenter 当前视图的控制器
     */
    @Override
    public void initView(ResetPasswordPresenter presenter) {
        super.initView(presenter);
        LoginTracker.trackResetPasswordShow();

        if (getIntent() != null) {
            et_phonenum.setText(getIntent().getStringExtra(LoginConstants.RESET_PHONE));
            // The checks below use the field's text as it now stands, not the raw extra.
            String phoneNum = et_phonenum.getText().toString();
            if (!TextUtils.isEmpty(phoneNum)) {
                // Puts the cursor after the prefilled text; for example, text of length 11 sets
                // the selection to 11. This is skipped when the field is empty.
                et_phonenum.setSelection(phoneNum.length());
            }
            // The countdown may start only when at least one character is present.
            mTvSendSms.setEnableCountDown(phoneNum.length() >= 1);
        }

        et_phonenum.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvSendSms.setEnableCountDown(s.length() >= 1);
                // Passes true only when the field has just been emptied; any non-empty text passes
                // false.
                mTvSendSms.setDelayDisenable(s.length() == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            /**
             *
             * @param phone 手机号码
             * @param codeSent true 时跳转短信校验页,否则跳转注册页
             */
            @Override
            public void onSmsSend(String phone, boolean codeSent) {
                // The countdown starts on every send callback, before either the SMS jump or the
                // register jump.
                mTvSendSms.startCountDown();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                if (codeSent) {
                    bundle.putString(LoginConstants.RESET_SMS_PHONE, phone);
                    // onActivityResult checks request code 100 to pick up the SMS step's remaining
                    // countdown.
                    JumpUtils.activityJump(ResetPasswordActivity.this, com.pribevan.xsb.loginregister.R.string.loginregister_login_reset_input_sms_path, bundle, 100);
                } else {
                    bundle.putString(LoginConstants.REGISTER_PHONE, phone);
                    // No request code is given here, so coming back from registration leaves the
                    // countdown untouched.
                    JumpUtils.activityJump(ResetPasswordActivity.this, com.pribevan.xsb.loginregister.R.string.loginregister_login_register_path, bundle);
                }
            }
        });
    }

    @OnClick({R.id.tv_send_sms})
    void onViewClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (view.getId() == com.pribevan.xsb.loginregister.R.id.tv_send_sms) {
            // Sends the number with spaces removed, read at click time.
            LoginTracker.trackSendSms(6, (CountDownButton) view);
            presenter.sendCaptOrRegister(et_phonenum.getNoSpaceText());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * 点击非键盘外部,隐藏键盘
         */
        KeyboardUtils.hideKeyboardIfOutside(this.getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the SMS step's results with RESULT_OK are used; that step sets RESULT_OK on both of
        // its back paths.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (null != data) {
                // If the extra is absent, 60000 ms is used, a full 60-second wait. A returned
                // 42000 restarts the countdown at 42 seconds with 1000 ms ticks.
                long millisUntilFinished = data.getLongExtra(LoginConstants.MILLIS_UNTIL_FINISHED, 60000L);
                mTvSendSms.startCountDown(millisUntilFinished, 1000L);
            }
        }
    }
}
