/*
 * Runs the screen where the user enters a phone number to bind, or rebind, to an account and asks
 * for an SMS code. initView reads the source class name and an extra bundle from the launching
 * intent. A non-empty KEY_PHONE_NUMBER in that bundle switches to rebind mode: the current number
 * is shown, and sendSms is asked to check that the new number differs from it. When the presenter
 * reports the SMS as sent, the listener starts the countdown and opens the code-input screen with
 * request code 100. That screen hands the remaining countdown back in onActivityResult. In
 * auto-register mode, leaving the page calls bindPassport instead of exiting, and the logining
 * flag lets only one such call run until a netRequestCode 1 result clears the flag.
 */
package com.pribevan.xsb.loginregister.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.utils.ToastUtils;
import com.pribevan.main.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.pribevan.xsb.loginregister.presenter.BindPhoneNumberPresenter;
import com.pribevan.xsb.loginregister.presenter.LoginBasePresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.ClickGuard;
import com.pribevan.xsb.loginregister.utils.PassportHelper;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.NetCallbackHelper;
import com.pribevan.xsb.loginregister.utils.ExitHelper;
import com.pribevan.xsb.loginregister.utils.LoginTracker;
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;

public class BindPhoneNumberActivity extends GeneralNetProcessorActivity<BindPhoneNumberPresenter> {

    @BindView(com.pribevan.main.R.id.tv_title)
  TextView tv_title;
    @BindView(com.pribevan.main.R.id.et_phonenum)
  PhoneEditText et_phonenum;
    @BindView(com.pribevan.main.R.id.tv_send_sms)
  CountDownButton mTvSendSms;
  @BindView(com.pribevan.main.R.id.tips)
  TextView tips;
  @BindView(com.pribevan.main.R.id.current_phone)
  TextView current_phone;
    private Bundle bundle;
    /**
     * Passed as the last argument of sendSms. It is set to true only in rebind mode.
     */
    private boolean checkPhone;
    private String from;
    /**
     * Holds the currently bound number as raw digits. It is null or empty when the user is binding
     * a number for the first time.
     */
    private String number;
    private boolean rebind;
    private boolean autoRegister;
    private String uid;
    /**
     * Zero when the extra bundle is missing or has no KEY_TYPE. Any non-zero value makes initView
     * call PassportHelper.init.
     */
    private int type;
    private String accessToken;
    /**
     * Stops a second bindPassport call while one is still pending. Both netRequestCode 1 handlers
     * and resetLoginingFlag clear it.
     */
    private boolean logining;


    /**
     * Only navigates when fromClass is one of the three listed activities or a supertype of one of
     * them; any other class does nothing. The source is recorded by canonical name, and
     * fromBundle, when present, is nested under KEY_EXTRA_BUNDLE.
     */
    public static void routeToThisActivity(Context context, Class<?> fromClass, Bundle fromBundle) {
        if (fromClass.isAssignableFrom(LoginMainActivity.class) || fromClass.isAssignableFrom(AccountDetailActivity.class)
            || fromClass.isAssignableFrom(LoginPasswordActivity.class)) {
            Bundle params = new Bundle();
            params.putString(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_FROM, fromClass.getCanonicalName());
            if(fromBundle!=null) params.putBundle(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_EXTRA_BUNDLE,fromBundle);
            JumpUtils.activityJump(context, com.pribevan.xsb.loginregister.R.string.loginregister_bind_phone_path, params);
        }
    }

    /**
     * 检查来源名称的合法性
     */
    private boolean checkSourceValid(String from) {
        // A missing or empty source counts as valid. Names are compared without regard to case.
        if (TextUtils.isEmpty(from)) return true;
        boolean accountDetail = from.equalsIgnoreCase(AccountDetailActivity.class.getCanonicalName());
        boolean loginMain = from.equalsIgnoreCase(LoginMainActivity.class.getCanonicalName());
        boolean login = from.equalsIgnoreCase(LoginPasswordActivity.class.getCanonicalName());
        return accountDetail || loginMain ||login;
    }

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_bind_phone;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView(BindPhoneNumberPresenter presenter) {
        super.initView(presenter);
        initListener();
        Intent intent = getIntent();
        from = intent.getStringExtra(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_FROM);
        // An unknown source only shows a toast, and setup carries on.
        if(!checkSourceValid(from)){
            ToastUtils.show(this, "unknown source");
        }
        // This local variable shadows the field of the same name, so the field stays null here
        // until the first onSmsSend.
        Bundle bundle=intent.getBundleExtra(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_EXTRA_BUNDLE);
        extractParams(bundle);
        String title = null;
        if (bundle!=null) {
            title = bundle.getString("title");
            number = bundle.getString(LoginConstants.KEY_PHONE_NUMBER);
        }
        if (!TextUtils.isEmpty(title)) tv_title.setText(title);
        if (TextUtils.isEmpty(number)) {
            rebind = false;
            tips.setVisibility(View.VISIBLE);
            current_phone.setVisibility(View.GONE);

        } else {
            rebind = true;
            tips.setVisibility(View.GONE);
            String tempNumber = number;
            // Groups the digits 3-4-rest for display, for example "13812345678" becomes "138 1234
            // 5678". It requires at least seven characters.
            number=number.substring(0,3)+" "+number.substring(3,7)+" "+number.substring(7);
            current_phone.setText("当前手机号:"+number);
            // Restores the unspaced digits, because onClick and onSmsSend compare the user's
            // spaceless input against this value.
            number=tempNumber;
            checkPhone = true;//重新绑定手机号的情况，需要验证原手机号和新手机号码必须不同
        }
        LoginTracker.trackPageShow(rebind);
        if(type!=0) PassportHelper.init(this);
    }

    /**
     * 多帐号参数抽取
     */
    private void extractParams(Bundle params) {
        if(params!=null) {
            autoRegister = params.getBoolean(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_AUTO_REGISTER);
            uid = params.getString(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_UID);
            type = params.getInt(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_TYPE);
            accessToken = params.getString(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_ACCESS_TOKEN);
        }
    }

    @Override
    protected NetCallbackHelper.NetCallback createCallBack() {
        // Relaunches this activity with flags built from the result's "data" bundle. If the merge
        // or the bind succeeded, KEY_ACCOUNT_BOUND is true and KEY_CONTINUE_BIND is false. For
        // example, merge_result=false and bind_result=true give bound=true and continue=false.
        // With no data, only KEY_CONTINUE_BIND=true is set. onNewIntent hands such intents to the
        // presenter.
        return new NetCallbackHelper.NetCallback() {
            @Override
            public void onResult(Context context, Intent param) {
                Intent startIntent = new Intent(BindPhoneNumberActivity.this, BindPhoneNumberActivity.class);
                if(param!=null&&param.getBundleExtra("data")!=null) {
                    Bundle data=param.getBundleExtra("data");
                    boolean merge_result = data.getBoolean("merge_result", false);//合并成功，不再绑定
                    boolean bind_result = data.getBoolean("bind_result", false);//绑手机成功，不再填写
                    boolean login=merge_result||bind_result;
                    startIntent.putExtra(LoginConstants.KEY_ACCOUNT_BOUND,login);
                    startIntent.putExtra(LoginConstants.KEY_CONTINUE_BIND,!login);
                }else{
                    startIntent.putExtra(LoginConstants.KEY_CONTINUE_BIND,true);
                }
                BindPhoneNumberActivity.this.startActivity(startIntent);
            }
        };
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used when opening the input screen. If the extra is
        // missing, the countdown resumes from 60000 ms, ticking every 1000 ms.
        if (requestCode == 100 && resultCode == RESULT_OK) { //发送验证码页
            if (data != null) {
                long millisUntilFinished = data.getLongExtra(com.pribevan.xsb.loginregister.constant.LoginConstants.KEY_MILLIS_UNTIL_FINISHED, 60 * 1000);
                mTvSendSms.startCountDown(millisUntilFinished, 1000);
            }
        }
    }

    private void initListener() {
        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int position) {
                // The title's back arrow follows the same auto-register rule as onBackPressed.
                if (autoRegister) {
                    if (!logining) {
                        logining = true;
                        presenter.bindPassport(uid, type, accessToken);
                    }
                } else exit();
            }
        });

        et_phonenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sending is possible as soon as the field holds at least one character. An empty
                // field sets the delayed-disable flag instead.
                mTvSendSms.setEnableCountDown(s.length() >= 1);
                mTvSendSms.setDelayDisenable(s.length() == 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        presenter.setOnSmsSendListener(new LoginBasePresenter.OnSmsSendListener() {
            @Override
            public void onSmsSend(String phone, boolean codeSent) {
                mTvSendSms.startCountDown();
                // The field bundle is created once and reused. Each send overwrites the same keys
                // with the latest phone and flags.
                if(bundle==null) bundle=new Bundle();
                bundle.putString(LoginConstants.KEY_PHONE_NUMBER, phone);//手机号
                bundle.putString(LoginConstants.KEY_FROM, from);//source
                // KEY_REBIND is false with no current number. Otherwise it is true only when the
                // new phone differs, so resending to "13812345678" while bound to "13812345678"
                // gives false.
                if(number==null||TextUtils.isEmpty(number)) bundle.putBoolean(LoginConstants.KEY_REBIND, false);//绑定新手机号
                else bundle.putBoolean(LoginConstants.KEY_REBIND, !number.equalsIgnoreCase(phone));//是否更换手机号
                // Passes the multi-account parameters on, so the input screen can call
                // bindPassport itself.
                Bundle loginBundle=new Bundle();
                loginBundle.putBoolean(LoginConstants.KEY_AUTO_REGISTER,autoRegister);
                loginBundle.putString(LoginConstants.KEY_UID,uid);
                loginBundle.putInt(LoginConstants.KEY_TYPE,type);
                loginBundle.putString(LoginConstants.KEY_ACCESS_TOKEN,accessToken);
                bundle.putBundle(LoginConstants.KEY_EXTRA_BUNDLE,loginBundle);
                JumpUtils.activityJump(BindPhoneNumberActivity.this, com.pribevan.xsb.loginregister.R.string.loginregister_bind_phone_input_path, bundle, 100);
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the soft keyboard before normal dispatch when a touch lands outside the focused
        // view, as decided by KeyboardUtils.
        KeyboardUtils.hideKeyboardIfOutside(getCurrentFocus(), ev, this);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(com.pribevan.main.R.id.tv_send_sms)
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Drops rapid repeat taps so sendSms is not fired twice.
        if (ClickGuard.isFastClick()) return;

        if (v.getId() == com.pribevan.xsb.loginregister.R.id.tv_send_sms) {
            //发送新手机号验证码 验证新手机是否可用
            if (et_phonenum.getNoSpaceText().equalsIgnoreCase(number)) {
                ToastUtils.show(this, "该手机号已注册，无法绑定");
                return;
            }
            // The tracking code is 10 for rebinding and 8 for a first bind. The input screen uses
            // 11 and 9 for the same cases.
            LoginTracker.trackSendSms(rebind ? 10 : 8, (CountDownButton) v);
            presenter.sendSms(et_phonenum.getNoSpaceText(), true, checkPhone);
        }
    }

    @Override
    public void onBackPressed() {
        LoginTracker.trackBack(rebind);
        // In auto-register mode, back binds the passport instead of leaving. The logining check
        // keeps repeated presses from sending more requests.
        if (autoRegister) {
            if(!logining) {
                logining = true;
                presenter.bindPassport(uid, type, accessToken);
            }
        } else exit();
    }

    private void exit() {
        LoginTracker.trackPageExit(rebind);
        ExitHelper.getInstance().exitLogin(BindPhoneNumberActivity.this, rebind);
    }

    /**
     * 自投绑定
     */
    @MvpNetResult(netRequestCode = 1)
    public void onLoginSuccess(LoginResponse r) {
        // The flag is cleared before handing off, so a later back press can try again if needed.
        logining = false;
        presenter.handleLoginSuccess(r,LoginBasePresenter.FROM_BIND);
    }

    /**
     * 自投注册失败
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onLoginFail(String msg, int code) {
        logining = false;
        disMissProgress();
        // The progress indicator is dismissed first, so the error is not shown under a spinner.
        generalNetError(code, msg, false, false, true);
    }

    /**
     * Lets callers outside the result handlers re-arm bindPassport.
     */
    public void resetLoginingFlag() {
        logining = false;
    }

}
