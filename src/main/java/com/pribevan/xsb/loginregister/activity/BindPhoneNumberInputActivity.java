/*
 * Runs the SMS code entry step of phone binding. It shows the number passed in and starts the
 * countdown at once, because the previous screen opens it only after a code has been sent. A full
 * six-digit pin either calls bindPassport directly in auto-register mode, or first requests an
 * access token and then calls bindPhone from getTokenSuccess. Leaving by the title arrow or the
 * back key returns RESULT_OK with the remaining countdown milliseconds, so the previous screen can
 * keep counting. Network results arrive through @MvpNetResult methods grouped by netRequestCode:
 * the default code for the token request, and 1 and 3 for the others.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.main.R;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.pribevan.xsb.loginregister.presenter.BindInputSmsPresenter;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.AccessTokenResponse;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.response.MultiAccountResponse;
import com.pribevan.xsb.loginregister.utils.ClickGuard;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginTracker;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

public class BindPhoneNumberInputActivity extends GeneralNetProcessorActivity<BindInputSmsPresenter> {

    @BindView(R.id.xsb_view_title)
  TitleView xsb_view_title;
    @BindView(R.id.tv_title)
  TextView tv_title;
    @BindView(R.id.et_phonenum)
  PhoneEditText et_phonenum;
    @BindView(R.id.pin_entry_view)
  PinEntryView pinEntryView;
    @BindView(R.id.tv_send_sms)
  CountDownButton mTvSendSms;
    /**
     * Read from KEY_REBIND. It picks the title text and the tracking codes.
     */
    private boolean rebind;
    private String phoneNum;
    /**
     * Keeps the last full pin, so the asynchronous token callback can send it with bindPhone.
     */
    private String smsCode;
    private boolean autoRegister;
    private String uid;
    private String accessToken;
    private int type;

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_bind_phone_input;
    }

    @Override
    public void initView(BindInputSmsPresenter presenter) {
        super.initView(presenter);
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int position) {

                // Reads the remaining time before finish().
                // BindPhoneNumberActivity.onActivityResult uses it to resume its own countdown
                // under request code 100.
                long mills = mTvSendSms.getMillisUntilFinished();
                Intent data = new Intent();
                data.putExtra(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_MILLIS_UNTIL_FINISHED, mills);
                setResult(RESULT_OK, data);
                finish();
            }
        });

        Intent intent = getIntent();
        // The source is stored on the presenter, and onMultiAccountSuccess later forwards it to
        // AccountMergeActivity.
        presenter.from = intent.getStringExtra(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_FROM);
        rebind = intent.getBooleanExtra(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_REBIND, false);
        // A missing extra bundle leaves the defaults in place: autoRegister false, type 0, and
        // null uid and token.
        extractParams(intent.getBundleExtra(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_EXTRA_BUNDLE));
        tv_title.setText(getResources().getString(rebind ? com.pribevan.xsb.loginregister.R.string.loginregister_title_rebind_phone : com.pribevan.xsb.loginregister.R.string.loginregister_title_bind_phone));
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_PHONE_NUMBER);
            et_phonenum.setText(phoneNum);
        }
        // Starts counting immediately, because the code was already sent before this screen
        // opened.
        mTvSendSms.startCountDown();

        pinEntryView.setOnPinEnteredListener(new PinEntryView.OnPinEnteredListener() {
            @Override
            public void onPinEntered(String content) {
                // Only acts when the length is exactly six, so partial entries do nothing.
                if (content.length() == 6) {
                    smsCode = content;
                    LoginTracker.trackSubmitCode(rebind ? 11 : 9);
                    // The last argument, 3, matches the netRequestCode of the third-party
                    // handlers, which receive this call's result.
                    if (autoRegister) presenter.bindPassport(et_phonenum.getNoSpaceText(), smsCode, uid, type, accessToken, 3);
                    else presenter.getAccessToken();
                }
            }
        });

        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phone, boolean codeSent) {
                mTvSendSms.startCountDown();

                // The keyboard request is posted 1000 ms later and aimed at the pin view's last
                // child.
                tv_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.showSoftInput(pinEntryView.getChildAt(pinEntryView.getChildCount() - 1), 0);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title-arrow handler, so both ways out report the remaining countdown.
        long mills = mTvSendSms.getMillisUntilFinished();
        Intent data = new Intent();
        data.putExtra(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_MILLIS_UNTIL_FINISHED, mills);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KeyboardUtils.hideKeyboardIfOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.tv_send_sms)
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        if (ClickGuard.isFastClick()) return;
        if (v.getId() == com.pribevan.xsb.loginregister.R.id.tv_send_sms) {
            // Clears any digits already typed before a new code is requested. No differing-number
            // check is asked for here.
            pinEntryView.clearText();
            // The tracking code is 11 for rebinding and 9 for a first bind.
            LoginTracker.trackSendSms(rebind ? 11 : 9, (CountDownButton) v);
            presenter.sendSms(et_phonenum.getNoSpaceText(), true, false);
        }
    }

    @MvpNetResult
    public void getTokenSuccess(AccessTokenResponse r) {
        // Uses the field's number (the one the code was sent to) and the code captured when the
        // pin was entered, together with the freshly issued token.
        presenter.bindPhone(et_phonenum.getNoSpaceText(), smsCode, r.access_token, rebind);
    }

    @MvpNetResult(isSuccess = false)
    public void getTokenFail(String error, int code) {
        generalNetError(code, error, false, false, true);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onMultiAccountSuccess(MultiAccountResponse r) {
        // Opens the merge screen, carrying the source name and the whole response under the "data"
        // extra.
        Intent intent = new Intent(BindPhoneNumberInputActivity.this, AccountMergeActivity.class);
        intent.putExtra(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_FROM, presenter.from);
        intent.putExtra("data", r);
        startActivity(intent);
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onMultiAccountFail(String msg, int code) {
        generalNetError(code, msg, false, false, true);
    }

    /**
     * 第三方注册成功
     */
    @MvpNetResult(netRequestCode = 3)
    public void onThirdPartyLoginSuccess(LoginResponse r) {
        presenter.handleLoginSuccess(r, LoginBasePresenter.FROM_BIND);
    }

    /**
     * 第三方注册失败
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void onThirdPartyLoginFail(String msg, int code) {
        generalNetError(code, msg, false, false, true);
    }

    private void extractParams(Bundle params) {
        // A null bundle leaves every field at its default.
        if (params != null) {
            autoRegister = params.getBoolean(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_AUTO_REGISTER);
            uid = params.getString(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_UID);
            type = params.getInt(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_TYPE);
            accessToken = params.getString(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_ACCESS_TOKEN);
        }
    }

}
