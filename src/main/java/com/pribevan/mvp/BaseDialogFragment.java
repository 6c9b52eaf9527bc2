package com.pribevan.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.main.R;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A dialog page, made like BaseFragment: layout, bound views, presenter, then initView.
 */
public abstract class BaseDialogFragment<P extends IBasePresenter> extends DialogFragment implements IBaseView {

    public P presenter;
    public TitleView titleView;
    private View rootView;
    private ViewGroup container;
    private Unbinder unbinder;
    private final ProgressDialogHolder progressDialog = new ProgressDialogHolder();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.container = container;
        rootView = null;
        if (!LayoutLoader.load(this, R.id.titleView) && layoutId() != 0) {
            setContentView(layoutId());
        }
        if (rootView == null) return null;
        unbinder = ButterKnife.bind(this, rootView);
        presenter = ClassUtils.getPresenter(this);
        initView(rootView, presenter);
        return rootView;
    }

    public abstract void initView(View root, P presenter);

    public int layoutId() {
        return 0;
    }

    public void setContentView(int layoutId) {
        rootView = getLayoutInflater().inflate(layoutId, container, false);
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    public void setTitleView(View v) {
        titleView = (TitleView) v;
        titleView.setActions(null, this::onRightOneClick, null);
    }

    protected void onRightOneClick(View v) {
    }

    @Override
    public Context getMyContext() {
        return getContext();
    }

    @Override
    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable) {
        progressDialog.show(getContext(), msg, cancelable);
    }

    @Override
    public void disMissProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void disMissProgressError(String msg, int code) {
        disMissProgress();
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public <T extends IBasePresenter> T initPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        disMissProgress();
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
        super.onDestroyView();
    }
}
