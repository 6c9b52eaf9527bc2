package com.pribevan.mvp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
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
 * A screen: its layout comes from its generated &lt;Class&gt;_LayoutAnn when there is one, else from
 * layoutId(); then its views are bound, its presenter made, and initView called.
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity
        implements IBaseView, SlidingPaneLayout.PanelSlideListener {

    public P presenter;
    public TitleView titleView;
    private Unbinder unbinder;
    private final ProgressDialogHolder progressDialog = new ProgressDialogHolder();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTextColor();
        if (!LayoutLoader.load(this, R.id.xsb_view_title) && layoutId() != 0) {
            setContentView(layoutId());
        }
        unbinder = ButterKnife.bind(this);
        presenter = ClassUtils.getPresenter(this);
        if (isOnCallBackLocation()) {
            LocationHelper.locate(this, new LocationHelper.Callback() {
                @Override
                public void onLocation(AMapLocation location, int errorCode) {
                    onLocationCallBack(location, errorCode);
                }
            });
        }
        initView(presenter);
    }

    public abstract void initView(P presenter);

    public int layoutId() {
        return 0;
    }

    public void setStatusBarTextColor() {
    }

    /** The layout in a pane that closes the screen when slid away to the right. */
    public View createSwipeBackView(int layoutId) {
        SlidingPaneLayout pane = new SlidingPaneLayout(this);
        pane.setSliderFadeColor(Color.TRANSPARENT);
        View panel = new View(this);
        pane.addView(panel, new SlidingPaneLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pane.addView(getLayoutInflater().inflate(layoutId, pane, false));
        pane.setPanelSlideListener(this);
        return pane;
    }

    public void setTitleView(View v) {
        titleView = (TitleView) v;
        titleView.setActions(this::onLeftOneClick, this::onRightOneClick, this::onRightTwoClick);
    }

    protected void onLeftOneClick(View v) {
        onBackPressed();
    }

    protected void onRightOneClick(View v) {
    }

    protected void onRightTwoClick(View v) {
    }

    protected boolean isOnCallBackLocation() {
        return false;
    }

    public void onLocationCallBack(AMapLocation location, int errorCode) {
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    public void onPanelOpened(View panel) {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    @Override
    public void showProgressDialog(String msg, boolean cancelable) {
        progressDialog.show(this, msg, cancelable);
    }

    @Override
    public void disMissProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void disMissProgressError(String msg, int code) {
        disMissProgress();
        ToastUtils.show(this, msg);
    }

    @Override
    public <T extends IBasePresenter> T initPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        disMissProgress();
        if (unbinder != null) unbinder.unbind();
        super.onDestroy();
    }
}
