/*
 * Shows one news channel as a full page: it reads a name and a code from the jump intent, builds a
 * NewsTab from them, and hosts the fragment that NewsFragmentFactory creates for it. The
 * fragment's own title is hidden and locked, so the name appears in the activity title bar
 * instead, with a share button whose visibility comes from the intent. When the code starts with
 * "difanghao", initView creates a statistics builder, and onResume and onPause use it together
 * with the shared start field to report how long each visit lasts. Sharing reads the fragment's
 * current tab at click time.
 */
package com.pribevan.xsb_news.activity;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.utils.NewsFragmentFactory;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ViewUtils;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.fragment.HomeNewsTabFragment;
import com.pribevan.xsb_statistics.StatisticsBuilder;

public class NewsChannelActivity extends BaseActivity {
    public static final String titleKey = "name";//标题
    static final String nav_parameterKey = "code";//标签code
    //为true时页面销毁时同时销毁视频
    public static final String isDestroyVideoWhenDestroyKey = "isDestroyVideoWhenDestroy";
    
    HomeNewsTabFragment homeNewsTabFragment;
    UMengToolsInit.ShareBean shareBean;//分享的数据信息
    
    StatisticsBuilder builder;
    
    /**
     * Holds the title for sharing; initView's local variable of the same name shadows it, so only
     * the assignment through this.name fills it.
     */
    String name;
    
    @Override
    public void initView(IBasePresenter presenter) {
        // The link's share flag is handed to ViewUtils.getInt with default 0, so a missing
        // value keeps the share button hidden.
        String share = JumpUtils.getString("share", getIntent());
        String name = JumpUtils.getString(titleKey, getIntent());
        String nav_parameter = JumpUtils.getString(nav_parameterKey, getIntent());
        
        NewsTab newsTab = new NewsTab();
        newsTab.name = name;
        this.name = name;
        newsTab.nav_parameter = nav_parameter;
        newsTab.tab_type = 2;
        //统计地方号频道页
        if (!TextUtils.isEmpty(newsTab.nav_parameter) && newsTab.nav_parameter.startsWith("difanghao")) {
            // For any other code builder stays null, which makes onResume and onPause skip all
            // page-time tracking.
            builder = ViewUtils.createEvent("地方号页面", "A0010", "PageStay", "地方号首页");
        }
        homeNewsTabFragment = (HomeNewsTabFragment) NewsFragmentFactory.create(newsTab);
        // The flags below are set on the fragment object right after the add is queued; commit
        // does not run the transaction immediately.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, homeNewsTabFragment).commitAllowingStateLoss();
        homeNewsTabFragment.setTitleViewGone(true);//隐藏标题
        homeNewsTabFragment.setCanChangeTitle(false);//不可修改标题
        // The default is true, so the fragment destroys video on exit unless the intent explicitly
        // passes false.
        homeNewsTabFragment.setIsDestroyVideoWhenDestroy(getIntent().getBooleanExtra(isDestroyVideoWhenDestroyKey, true));
        if (null != titleView) {
            titleView.setTitle(name);
            // The share text slot is shown only for a nonzero share value; the title text is then
            // replaced by the share icon.
            ViewUtils.setVisibility(titleView.getTv_right_one(), ViewUtils.getInt(share, 0) != 0 ? View.VISIBLE : View.GONE);
            titleView.setTitle(newsTab.name);
            ShareUtils.initShareIcon(titleView, R.mipmap.app_navigation_icon_share);
        }
    }
    
    @Override
    protected void onRightOneClick(View view) {
        // If the fragment has no current tab yet, the click does nothing.
        if (homeNewsTabFragment.getCurrentTab() != null) {
            shareBean = new UMengToolsInit.ShareBean(name, homeNewsTabFragment.getCurrentTab().share_url, null, null);
            ShareUtils.share(this, shareBean, null);
        }
    }
    
    /**
     * Milliseconds at the latest onResume; each pause reports against its own resume, so every
     * visit is timed separately.
     */
    long start;
    
    @Override
    protected void onResume() {
        super.onResume();
        if (null != builder) {
            start = System.currentTimeMillis();
            ViewUtils.trackPageStart(builder);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (null != builder) {
            ViewUtils.trackPageEnd(builder, start);
        }
    }
    
}
