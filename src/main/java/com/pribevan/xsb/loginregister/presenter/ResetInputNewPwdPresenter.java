/*
 * Final step of the password reset. It posts the phone, the verified code and the new password. On
 * success it shows a toast and returns to the password login page; on failure the page shows the
 * server's error. runTask routes the answer to the annotated methods by RESET_PWD.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.content.Intent;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.net.NetRequestManager;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.loginregister.activity.ResetInputNewPwdActivity;
import com.pribevan.xsb.loginregister.request.ResetPasswordRequest;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class ResetInputNewPwdPresenter extends IBasePresenter<ResetInputNewPwdActivity> {

    /**
     * 104 keeps this answer separate from codes 101 to 103 used by the other login presenters.
     */
    private static final int RESET_PWD = 104;

    /** Once reset, the reset pages close back to the password login page. */
    public void resetPwd(String phone, String sms, String pwd) {
        CreateTaskFactory.runTask(this, NetRequestManager.getInstance().request(new ResetPasswordRequest(phone, sms, pwd)), RESET_PWD);
    }

    @MvpNetResult(netRequestCode = RESET_PWD)
    void onReset(BaseResponse r) {
        ToastUtils.show(v, v.getString(R.string.loginregister_reset_pwd_success));
        Intent intent = new Intent(v, LoginPasswordActivity.class);
        // CLEAR_TOP closes the pages stacked above an existing LoginPasswordActivity, and
        // SINGLE_TOP reuses that instance instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        v.startActivity(intent);
        // This closes the page even when no login page sits below it for CLEAR_TOP to clear to.
        v.finish();
    }

    @MvpNetResult(netRequestCode = RESET_PWD, isSuccess = false)
    void onResetFail(String message, int code) {
        v.disMissProgressError(message, code);
    }
}
