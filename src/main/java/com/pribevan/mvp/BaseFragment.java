package com.pribevan.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocation;
import com.pribevan.main.R;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClassUtils;
import com.pribevan.mvp.utils.LocationHelper;
import com.pribevan.mvp.view.IBaseView;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.ToastUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A tab or page fragment: layout from its _LayoutAnn or layoutId(), bound views, its presenter,
 * then initView.
 */
public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements IBaseView {

    public P presenter;
    public TitleView titleView;
    private View rootView;
    private ViewGroup container;
    private int paddingBottom = -1;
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
        if (paddingBottom >= 0) {
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), paddingBottom);
        }
        unbinder = ButterKnife.bind(this, rootView);
        presenter = ClassUtils.getPresenter(this);
        if (isOnCallBackLocation()) {
            LocationHelper.locate(getContext(), new LocationHelper.Callback() {
                @Override
                public void onLocation(AMapLocation location, int errorCode) {
                    onLocationCallBack(location, errorCode);
                }
            });
        }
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
        titleView.setActions(this::onLeftOneClick, this::onRightOneClick, null);
    }

    /** The room left below the content, e.g. for the tab bar; applied when the view is made. */
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        if (rootView != null) {
            rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), paddingBottom);
        }
    }

    /** Asks the tab to reload its content. */
    public void notifyFragmentFlash() {
    }

    public void setTitleViewBg(String url) {
    }

    protected void onLeftOneClick(View v) {
        if (getActivity() != null) getActivity().onBackPressed();
    }

    protected void onRightOneClick(View v) {
    }

    protected boolean isOnCallBackLocation() {
        return false;
    }

    public void onLocationCallBack(AMapLocation location, int errorCode) {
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
