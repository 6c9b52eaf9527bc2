/*
 * Hosts the service home page as a standalone screen, with a back arrow above it that closes the
 * activity. initView pushes the arrow down by the status bar height and adds a ServiceFragment
 * into the serviceFragment container.
 */
package com.pribevan.xsb_service.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.R2;
import com.pribevan.xsb_service.fragment.ServiceFragment;

public class ServiceActivity extends BaseActivity {
    @BindView(R2.id.arrow)
    View arrow;
    @BindView(R2.id.serviceFragment)
    FrameLayout serviceFragment;

    @OnClick(R2.id.arrow)
    public void back() {
        finish();
    }

    @Override
    public void initView(IBasePresenter presenter) {
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        ((ViewGroup.MarginLayoutParams) arrow.getLayoutParams()).topMargin = statusBarHeight;
        ServiceFragment fragment = new ServiceFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.add(R.id.serviceFragment, fragment);
        ft.commitAllowingStateLoss();
        Bundle bundle = new Bundle();
        // ServiceFragment.switchStyle reads this "style" value and picks the white title look only
        // when it equals "activity".
        bundle.putString("style", "activity");
        fragment.setArguments(bundle);
    }
}
