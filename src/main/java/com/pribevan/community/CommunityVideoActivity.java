package com.pribevan.community;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;

/**
 * The video feed as a page of its own; the feed's finish button closes it.
 */
public class CommunityVideoActivity extends BaseActivity {

    @Override
    public void initView(IBasePresenter presenter) {
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommunityVideoViewPagerFragment()).commit();
    }
}
