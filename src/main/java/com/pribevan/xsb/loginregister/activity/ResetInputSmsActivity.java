/*
 * The second step of password reset. It shows the phone number passed in, starts the resend
 * countdown at once, and submits the code through the presenter's confirmSms as soon as the pin
 * view reports six characters. Tapping resend clears the pin view and asks the presenter for a new
 * SMS, and the presenter's send callback restarts the countdown. Both the title back button and
 * hardware back return RESULT_OK with the countdown's remaining milliseconds, so the previous
 * screen can continue the same wait rather than allow an immediate resend.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.main.R;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.presenter.ResetInputSmsPresenter;
import com.pribevan.xsb.loginregister.utils.ClickGuard;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginTracker;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

/**
 * 重置密码--短信校验号页面
 */

public class ResetInputSmsActivity extends GeneralNetProcessorActivity<ResetInputSmsPresenter> {

    @BindView(R.id.et_phonenum)
    PhoneEditText et_phonenum;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_send_sms)
    CountDownButton mTvSendSms;

    @BindView(R.id.pin_entry_view)
    PinEntryView pinEntryView;

    private String phoneNum;

    /**
     * Written only in the pin listener, and only with a six-character pin.
     */
    private String smsCode;

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_reset_input_sms;
    }

    /**
     * 初始化视图
     *
     * @param presenter 当前视图的控制器
     */
    @Override
    public void initView(ResetInputSmsPresenter presenter) {
        super.initView(presenter);
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int id) {
                // The remaining time is read before finishing so the previous screen can resume
                // its countdown from the same point; onBackPressed does the same.
                long millisUntilFinished = mTvSendSms.getMillisUntilFinished();
                Intent intent = new Intent();
                intent.putExtra(LoginConstants.MILLIS_UNTIL_FINISHED, millisUntilFinished);
                ResetInputSmsActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
        tv_title.setText(getResources().getString(com.pribevan.xsb.loginregister.R.string.loginregister_title_reset_pwd));
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra(LoginConstants.RESET_SMS_PHONE);
            // The number is shown in the field. A resend later reads it back from there via
            // getNoSpaceText, while confirmSms uses phoneNum as received.
            et_phonenum.setText(phoneNum);
        }

        // Started on entry because the previous screen opens this one only after its send callback
        // reported a code as sent.
        mTvSendSms.startCountDown();
        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {
                // Shorter pins are ignored: after five characters nothing is sent, and the sixth
                // triggers confirmSms. Each time the listener fires with six characters, a new
                // confirm request is made.
                if (pin.length() == 6) {
                    smsCode = pin;
                    LoginTracker.trackSubmitCode(7);
                    presenter.confirmSms(phoneNum, smsCode);
                }
            }
        });
        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phone, boolean codeSent) {
                // Restarts the countdown on every send callback, whatever codeSent says.
                mTvSendSms.startCountDown();
            }
        });
    }

    @OnClick({R.id.tv_send_sms})
    void onViewClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (view.getId() == com.pribevan.xsb.loginregister.R.id.tv_send_sms) {
            LoginTracker.trackSendSms(7, (CountDownButton) view);
            // Clearing the pin first stops a partly typed code for the earlier SMS from being
            // completed and submitted after the resend.
            pinEntryView.clearText();
            // Sends to the number currently in the field, with spaces removed, not to phoneNum.
            presenter.sendSms(et_phonenum.getNoSpaceText(), true, false);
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

    /**
     * 物理返回
     */
    @Override
    public void onBackPressed() {
        long millisUntilFinished = mTvSendSms.getMillisUntilFinished();
        Intent intent = new Intent();
        intent.putExtra(LoginConstants.MILLIS_UNTIL_FINISHED, millisUntilFinished);
        // The same result as the title back button, so both ways out hand the remaining countdown
        // back to the caller.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}
