/*
 * Fetches the agreement HTML; UserProtocolActivity receives AgreementResponse through getHttpData
 * under request code 1.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.net.NetRequestManager;
import com.pribevan.xsb.loginregister.activity.UserProtocolActivity;
import com.pribevan.xsb.loginregister.request.AgreementRequest;

public class UserProtocolPresenter extends IBasePresenter<UserProtocolActivity> {

    /** AgreementResponse under request code 1. */
    public void agreement() {
        getHttpData(NetRequestManager.getInstance().request(new AgreementRequest()), 1);
    }
}
