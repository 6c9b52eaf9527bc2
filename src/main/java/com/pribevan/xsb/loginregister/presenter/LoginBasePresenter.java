package com.pribevan.xsb.loginregister.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.net.NetRequestManager;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.request.SendSmsRequest;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.utils.NetCallbackHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * What the login screens share: sending a code, and what follows a login.
 */
public abstract class LoginBasePresenter<V extends IBaseView> extends IBasePresenter<V> {

    /**
     * Also told (phone, false) by ResetPasswordPresenter for a number with no account, when no
     * code was sent.
     */
    public interface OnSmsSendListener {
        void onSmsSend(String phone, boolean codeSent);
    }

    /** handleLoginSuccess: the login came from the bind flow (third-party account registered). */
    public static final int FROM_BIND = 2;
    /** Request codes of the answers this presenter takes itself. */
    private static final int SEND_SMS = 101;

    /**
     * A single listener: setting one replaces the last. With none set, a sent code goes
     * unreported.
     */
    private OnSmsSendListener onSmsSendListener;

    public void setOnSmsSendListener(OnSmsSendListener listener) {
        onSmsSendListener = listener;
    }

    /**
     * Has the server send a code to the phone; with checkPhone it refuses a number that an account
     * has already. Once sent the listener hears (phone, codeSent); a refusal shows the server's message.
     */
    public void sendSms(String phone, boolean codeSent, boolean checkPhone) {
        // phone and codeSent ride with the task and come back as onSmsSent's extra arguments. 101
        // stays apart from the subclasses' 102 to 104, so each answer reaches only its own
        // handler.
        CreateTaskFactory.runTask(this, NetRequestManager.getInstance().request(new SendSmsRequest(phone, checkPhone)), SEND_SMS, phone, codeSent);
    }

    @MvpNetResult(netRequestCode = SEND_SMS)
    void onSmsSent(BaseResponse r, String phone, Boolean codeSent) {
        if (onSmsSendListener != null) onSmsSendListener.onSmsSend(phone, codeSent);
    }

    @MvpNetResult(netRequestCode = SEND_SMS, isSuccess = false)
    void onSmsFail(String message, int code) {
        // Ends the progress display and shows the server's message and code.
        v.disMissProgressError(message, code);
    }

    /**
     * Keeps the account as the logged-in one. From a login page: an account without a phone goes
     * on to bind one, and the page closes with RESULT_OK. From the bind flow (FROM_BIND): the bind
     * page is told the account is bound, and this page closes.
     */
    public void handleLoginSuccess(LoginResponse r, int from) {
        // The view's context must be an Activity, or this cast throws.
        Activity activity = (Activity) v.getMyContext();
        // The account is stored before any routing, so the next page already sees the login.
        XSBCoreApplication.getInstance().setAccount(r.account);
        if (from == FROM_BIND) {
            Bundle data = new Bundle();
            data.putBoolean("bind_result", true);
            // The result goes back as a bundle with bind_result true, under the extra "data".
            NetCallbackHelper.onResult(activity, new Intent().putExtra("data", data));
        } else if (TextUtils.isEmpty(r.account.mobile)) {
            // This page's class goes along as the origin of the bind flow.
            BindPhoneNumberActivity.routeToThisActivity(activity, activity.getClass(), null);
        }
        // Every branch reaches here: the page always closes with RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
