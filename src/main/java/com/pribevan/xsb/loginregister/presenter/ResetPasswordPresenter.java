/*
 * First step of the reset: checks whether the phone has an account, then either has a code sent or
 * reports an unknown number. Both outcomes reach the listener set through setOnSmsSendListener.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.net.NetRequestManager;
import com.pribevan.xsb.loginregister.activity.ResetPasswordActivity;
import com.pribevan.xsb.loginregister.request.CheckPhoneRequest;
import com.pribevan.xsb.loginregister.response.CheckPhoneResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class ResetPasswordPresenter extends LoginBasePresenter<ResetPasswordActivity> {

    private static final int CHECK_PHONE = 102;

    /**
     * A registered number gets a code and the listener hears (phone, true); an unknown one hears
     * (phone, false), to register instead.
     */
    public void sendCaptOrRegister(String phone) {
        CreateTaskFactory.runTask(this, NetRequestManager.getInstance().request(new CheckPhoneRequest(phone)), CHECK_PHONE, phone);
    }

    @MvpNetResult(netRequestCode = CHECK_PHONE)
    void onPhoneChecked(CheckPhoneResponse r, String phone) {
        // For a registered number, checkPhone is false because the number is expected to have an
        // account; the listener hears (phone, true) only once the code is sent.
        if (r.registered) {
            sendSms(phone, true, false);
        } else {
            // For an unknown number, the SEND_SMS success handler is called directly with a null
            // response, so the listener hears (phone, false) and no code is sent.
            onSmsSent(null, phone, false);
        }
    }

    @MvpNetResult(netRequestCode = CHECK_PHONE, isSuccess = false)
    void onCheckFail(String message, int code) {
        v.disMissProgressError(message, code);
    }
}
