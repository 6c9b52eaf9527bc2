package com.pribevan.xsb_mine.activity;

import android.view.View;

import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.xsb_mine.R;

public class MineAboutActivity extends BaseActivity {

    @Override
    public int layoutId() {
        return R.layout.xsb_mine_activity_about;
    }

    @Override
    public void initView(IBasePresenter basePresenter) {
        setTitleView(findViewById(R.id.xsb_view_title));
        titleView.setTitle(getTitle().toString());
    }

    @OnClick({R.id.item_protocol,
            R.id.item_copyright })
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The tap is reported before the switch on the view id, so both items are tracked whatever
        // their case does.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.item_protocol:
                break;
            case R.id.item_copyright:
                break;
        }
    }

}
