package com.pribevan.xsb.loginregister.activity;

import android.view.View;

import com.pribevan.main.R;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb.loginregister.utils.NetCallbackHelper;

/**
 * Base of the login screens: takes the layout's title view, registers the screen's merge/bind
 * callback while it lives, and handles failed requests alike.
 */
public abstract class GeneralNetProcessorActivity<P extends IBasePresenter> extends BaseActivity<P> {

    private NetCallbackHelper.NetCallback callback;

    @Override
    public void initView(P presenter) {
        View title = findViewById(R.id.xsb_view_title);
        // A layout without xsb_view_title gets no title view set.
        if (title != null) setTitleView(title);
        callback = createCallBack();
        // Registered here and unregistered in onDestroy, so a screen hears the outcome only while
        // it exists.
        if (callback != null) NetCallbackHelper.register(callback);
    }

    /** The screen's receiver of the merge/bind outcome, or null. */
    protected NetCallbackHelper.NetCallback createCallBack() {
        return null;
    }

    /**
     * A failed request: the progress goes away; toast shows the message; with relogin a 401
     * (the server knows no such login) forgets the account; finish closes the screen.
     */
    public void generalNetError(int code, String msg, boolean finish, boolean relogin, boolean toast) {
        // The progress is dismissed first, whatever the flags are.
        disMissProgress();
        if (toast) ToastUtils.show(this, msg);
        // Only a 401 with relogin clears the account. Other codes keep it.
        if (relogin && code == 401) XSBCoreApplication.getInstance().setAccount(null);
        if (finish) finish();
    }

    @Override
    protected void onDestroy() {
        if (callback != null) NetCallbackHelper.unregister(callback);
        super.onDestroy();
    }
}
