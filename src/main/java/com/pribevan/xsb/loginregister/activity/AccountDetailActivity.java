/*
 * Shows the logged-in account's nickname and phone, and opens the phone binding page. initView
 * finds the views; onResume reads the current account from the application and fills them each
 * time, and closes the screen when there is no account. A tap on the bind text hands the current
 * phone and the button's own text, which reads either bind or rebind, to BindPhoneNumberActivity.
 */
package com.pribevan.xsb.loginregister.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

/**
 * The logged-in account: nickname and phone, and binding or changing the phone (route
 * loginregister_account_detail_path).
 */
public class AccountDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_nickname;
    private TextView tv_phone;
    private TextView tv_bind_phone;

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_account_detail;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        // The title view must be set from the layout before titleView is used on the next line.
        setTitleView(findViewById(R.id.xsb_view_title));
        titleView.setTitle(getString(com.pribevan.xsb.loginregister.R.string.loginregister_title_account));
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_phone = findViewById(R.id.tv_phone);
        tv_bind_phone = findViewById(R.id.tv_bind_phone);
        tv_bind_phone.setOnClickListener(this);
    }

    /** Shown anew each time, so a changed phone shows on return from the bind pages. */
    @Override
    protected void onResume() {
        super.onResume();
        Account account = XSBCoreApplication.getInstance().getAccount();
        // With no logged-in account there is nothing to show, so the screen closes instead of
        // showing empty fields.
        if (account == null) {
            finish();
            return;
        }
        // A null or empty mobile counts as no phone: the phone line then shows the "none" text and
        // the button offers binding rather than rebinding.
        boolean hasPhone = !TextUtils.isEmpty(account.mobile);
        tv_nickname.setText(getString(com.pribevan.xsb.loginregister.R.string.loginregister_nickname, account.nick_name));
        tv_phone.setText(getString(com.pribevan.xsb.loginregister.R.string.loginregister_phone,
                hasPhone ? account.mobile : getString(com.pribevan.xsb.loginregister.R.string.loginregister_phone_none)));
        tv_bind_phone.setText(hasPhone ? com.pribevan.xsb.loginregister.R.string.loginregister_title_rebind_phone
                : com.pribevan.xsb.loginregister.R.string.loginregister_title_bind_phone);
    }

    @Override
    public void onClick(View v) {
        Account account = XSBCoreApplication.getInstance().getAccount();
        Bundle bundle = new Bundle();
        bundle.putString(LoginConstants.KEY_PHONE_NUMBER, account.mobile);
        // The button's current text, bind or rebind as chosen in onResume, becomes the next page's
        // title.
        bundle.putString("title", tv_bind_phone.getText().toString());
        BindPhoneNumberActivity.routeToThisActivity(this, AccountDetailActivity.class, bundle);
    }
}
