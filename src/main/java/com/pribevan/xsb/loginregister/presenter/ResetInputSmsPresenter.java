/*
 * Checks the code typed on the reset flow's code page. runTask carries the phone and code as extra
 * arguments, and they come back as onSmsConfirmed's extra parameters, which pass them on to the
 * new-password page. sendSms, inherited from LoginBasePresenter, handles resending.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.content.Intent;

import com.pribevan.net.NetRequestManager;
import com.pribevan.xsb.loginregister.activity.ResetInputNewPwdActivity;
import com.pribevan.xsb.loginregister.activity.ResetInputSmsActivity;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.pribevan.xsb.loginregister.request.CheckSmsRequest;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class ResetInputSmsPresenter extends LoginBasePresenter<ResetInputSmsActivity> {

    /**
     * 103 avoids SEND_SMS (101) in the shared base and CHECK_PHONE (102).
     */
    private static final int CONFIRM_SMS = 103;

    /** A right code opens the new-password page; a wrong one shows the server's message. */
    public void confirmSms(String phone, String code) {
        CreateTaskFactory.runTask(this, NetRequestManager.getInstance().request(new CheckSmsRequest(phone, code)), CONFIRM_SMS, phone, code);
    }

    @MvpNetResult(netRequestCode = CONFIRM_SMS)
    void onSmsConfirmed(BaseResponse r, String phone, String code) {
        Intent intent = new Intent(v, ResetInputNewPwdActivity.class);
        intent.putExtra(LoginConstants.NEW_PWD_PHONE, phone);
        intent.putExtra(LoginConstants.NEW_PWD_SMS, code);
        // This page stays open, so going back from the new-password page returns here.
        v.startActivity(intent);
    }

    @MvpNetResult(netRequestCode = CONFIRM_SMS, isSuccess = false)
    void onConfirmFail(String message, int code) {
        v.disMissProgressError(message, code);
    }
}
