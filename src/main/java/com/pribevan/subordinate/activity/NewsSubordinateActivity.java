/*
 * Hosts a SubordinateFragment inside the activity's fl_content container and sets up its title
 * bar. The title comes from the launching intent under titleKey and falls back to a string
 * resource. The left title button reports the click to Sensors analytics and then closes the
 * activity.
 */
package com.pribevan.subordinate.activity;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.xsb_news.R;

//频道数据页面（直接嵌套fragment实现功能）
public class NewsSubordinateActivity extends BaseActivity {
    /**
     * Intent extra key that initView reads for the page title.
     */
    static final String titleKey = "name";

    @Override
    public void initView(IBasePresenter presenter) {
        String title = JumpUtils.getString(NewsSubordinateActivity.titleKey, this.getIntent());
        // A missing extra gives null here, so the resource title is used instead.
        if (null == title) {
            title = getString(R.string.news_subordinate_title);
        }
        SubordinateFragment subordinateFragment = new SubordinateFragment<>();
        // A boolean resource decides whether the fragment may change the title;
        // SubordinateFragment.initView turns it off again when isSubordinateOrLocalTitleFixed is
        // set.
        subordinateFragment.setCanChangeTitle(getResources().getBoolean(R.bool.news_isLocalFragmentInActivityChangeTitle));
        // commitAllowingStateLoss lets the add go through even if the activity's state was already
        // saved.
        this.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, subordinateFragment).commitAllowingStateLoss();

        subordinateFragment.setTitleStyle(R.color.white, R.color.color_text_color_important, title, false,
                R.mipmap.localpage_navigation_icon_location_dark, true, false);

        this.findViewById(R.id.title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NewsSubordinateActivity.this.finish();
            }
        });
    }
}
