/*
 * The last step of password reset. It reads the phone number and SMS code that the launching
 * screen passed in and lets the user type a new password. When the confirm button is tapped, it
 * hands all three to the presenter's resetPwd. An input helper ties the confirm button to the
 * password field and is released in onDestroy. Before leaving, the title back button and hardware
 * back each report their own tracking event, and touches outside the keyboard hide it.
 */
package com.pribevan.xsb.loginregister.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.main.R;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.pribevan.xsb.loginregister.presenter.ResetInputNewPwdPresenter;
import com.pribevan.xsb.loginregister.utils.ClickGuard;
import com.pribevan.xsb.loginregister.utils.InputButtonHelper;
import com.pribevan.xsb.loginregister.utils.KeyboardUtils;
import com.pribevan.xsb.loginregister.utils.LoginTracker;
import com.pribevan.xsb.loginregister.widget.EasyEditText;

/**
 * 重置密码--设置新密码页面
 */

public class ResetInputNewPwdActivity extends GeneralNetProcessorActivity<ResetInputNewPwdPresenter> {

    @BindView(R.id.et_password)
    EasyEditText et_password;

    @BindView(R.id.btn_ok)
    TextView mBtnOk;

    @BindView(R.id.xsb_view_title)
    TitleView xsb_view_title;

    /**
     * Filled from the NEW_PWD_PHONE extra and passed as-is to resetPwd; it stays null if the
     * intent lacks that extra.
     */
    private String phoneNum;

    /**
     * The SMS code from the NEW_PWD_SMS extra, sent to resetPwd together with the phone number and
     * the new password.
     */
    private String sms;

    private InputButtonHelper mInputHelper;

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_reset_input_new_pwd;
    }

    @Override
    public void initView(ResetInputNewPwdPresenter presenter) {
        super.initView(presenter);
        xsb_view_title.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View v, int id) {
                LoginTracker.trackNewPwdTitleBack();
                // Closes this screen without setting any result for the caller.
                finish();
            }
        });
        if (getIntent() != null) {
            phoneNum = getIntent().getStringExtra(LoginConstants.NEW_PWD_PHONE);
            sms = getIntent().getStringExtra(LoginConstants.NEW_PWD_SMS);
        }
        //输入助手
        mInputHelper = new InputButtonHelper(mBtnOk);
        // Only the password field is bound, so the helper links the confirm button to that single
        // input.
        mInputHelper.bindInputs(new TextView[]{et_password});
    }

    @OnClick({R.id.btn_ok})
    void onViewClick(View view) {
        // Taps that the click guard reports as too fast are dropped, so a double tap does not send
        // two reset requests.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (view.getId() == com.pribevan.xsb.loginregister.R.id.btn_ok) {
            LoginTracker.trackNewPwdConfirm();
            // The password is read at click time and passed exactly as typed, with no trimming or
            // length check here.
            presenter.resetPwd(phoneNum, sms, et_password.getText().toString());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mInputHelper is created in initView, so this release relies on initView having run
        // before the activity is destroyed.
        mInputHelper.release();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        /**
         * 点击非键盘外部,隐藏键盘
         */
        KeyboardUtils.hideKeyboardIfOutside(this.getCurrentFocus(), ev, this);
        // The keyboard check only hides the keyboard; the event still goes through normal dispatch
        // and is never consumed here.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 物理返回时上报
     */
    @Override
    public void onBackPressed() {
        LoginTracker.trackNewPwdBack();
        super.onBackPressed();
    }
}
