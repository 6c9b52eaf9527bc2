package com.pribevan.mvp.view;

import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * What a presenter needs of its screen: a context, progress feedback and its own presenter.
 */
public interface IBaseView {
    Context getMyContext();

    void showProgressDialog(String msg);

    void showProgressDialog(String msg, boolean cancelable);

    void disMissProgress();

    /**
     * initPresenter, below, may return null. ClassUtils.getPresenter then makes one from the
     * class's type argument.
     */
    void disMissProgressError(String msg, int code);

    <P extends IBasePresenter> P initPresenter();
}
