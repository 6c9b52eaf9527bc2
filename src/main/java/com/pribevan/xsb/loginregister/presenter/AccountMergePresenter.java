/*
 * Sends the merge request keeping the chosen account; AccountMergeActivity receives the answer
 * through getHttpData under request code 1.
 */
package com.pribevan.xsb.loginregister.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.net.NetRequestManager;
import com.pribevan.xsb.loginregister.activity.AccountMergeActivity;
import com.pribevan.xsb.loginregister.request.MergeAccountRequest;

public class AccountMergePresenter extends IBasePresenter<AccountMergeActivity> {

    /** LoginResponse (the kept account) under request code 1. */
    public void merge(String keepId) {
        getHttpData(NetRequestManager.getInstance().request(new MergeAccountRequest(keepId)), 1);
    }
}
