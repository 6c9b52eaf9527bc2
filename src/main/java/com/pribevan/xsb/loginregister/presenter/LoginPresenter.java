package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.mvp.view.IBaseView;
import com.pribevan.net.NetRequestManager;
import com.pribevan.xsb.loginregister.request.LoginRequest;

/**
 * The login pages: by the code sent to the phone, or by password. The answer (LoginResponse)
 * reaches the page under request code 1.
 */
public class LoginPresenter extends LoginBasePresenter<IBaseView> {

    public void loginBySms(String phone, String sms) {
        // Only one of sms and password is set; the other goes as null, and that tells which kind
        // of login this is.
        getHttpData(NetRequestManager.getInstance().request(new LoginRequest(phone, sms, null)), 1);
    }

    public void loginByPassword(String phone, String password) {
        getHttpData(NetRequestManager.getInstance().request(new LoginRequest(phone, null, password)), 1);
    }
}
