package com.pribevan.xsb_mine.presenter;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.api.MineApi;
import com.pribevan.xsb_mine.fragment.MineFragment_3_3_0;

/**
 * The mine tab's requests: the account details (code 1) and the feature switches (code 2).
 */
public class MinePresenter extends IBasePresenter<MineFragment_3_3_0> {

    private final MineApi api = CreateTaskFactory.createService(MineApi.class);

    public void getMyAccountDetails() {
        // Code 1 marks the account details in the fragment's result handler; the switches use 2,
        // so the two answers never mix.
        getHttpData(api.getAccountDetails(), 1);
    }

    public void getFunctionSwitchers() {
        getHttpData(api.getFunctionSwitches(), 2);
    }
}
