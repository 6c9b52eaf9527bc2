package com.pribevan.xsb_main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.xsb_main.tab.HomeTabBuilder;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsUtils;

/**
 * The main screen: the bottom tabs built from the tab configuration, each showing its fragment.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /** Positions of these tabs in the bar, for switching to them. */
    public int newsIndex, serviceIndex, activityIndex;

    private RadioGroup rgMain_navigation;

    @Override
    public int layoutId() {
        return R.layout.main_activity;
    }

    @Override
    public void initView(IBasePresenter presenter) {
        rgMain_navigation = findViewById(R.id.rgMain_navigation);
        HomeTabBuilder.populateTabs(this, rgMain_navigation, getString(R.string.main_tab_config));
    }

    /** The tab shown before the screen was recreated shows again. */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // performClick rather than check, so the same click handling runs as for a tap.
        rgMain_navigation.getChildAt(savedInstanceState.getInt("tab")).performClick();
    }

    /** Keeps the shown tab; the tabs' fragments are not kept, as initView makes them anew. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without the saved fragments the support library won't recreate them, so old copies don't
        // pile up under the new ones in flMain_content.
        outState.remove("android:support:fragments");
        // Kept as a position in the bar, which onRestoreInstanceState reads back with getChildAt.
        outState.putInt("tab", rgMain_navigation.indexOfChild(findViewById(rgMain_navigation.getCheckedRadioButtonId())));
    }

    /** A tab of a page given by its url, with the bar's text as its name. */
    public NewsTab getTab(String url, String tabText, int type) {
        NewsTab tab = new NewsTab();
        tab.nav_parameter = url;
        tab.name = tabText;
        tab.tab_type = type;
        return tab;
    }

    /** Shows the tapped tab's fragment and hides the others. */
    @Override
    public void onClick(View rb) {
        // A button without a fragment tag changes nothing.
        Fragment fragment = (Fragment) rb.getTag();
        if (fragment == null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            // Only fragments in the content frame are hidden; any others the manager holds are
            // left alone.
            if (f != fragment && f.getId() == R.id.flMain_content) ft.hide(f);
        }
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.flMain_content, fragment);
        }
        // The switch goes through even after the state is saved; in that case a restore may not
        // reflect it.
        ft.commitAllowingStateLoss();
        Object dark = rb.getTag(R.id.isStatusBarTextColorDark);
        // A missing or non-Boolean tag counts as false.
        StatusBarUtils.setAndroidNativeLightStatusBar(this, dark instanceof Boolean && (Boolean) dark);
        HomeTabBuilder.TabClickEvent event = (HomeTabBuilder.TabClickEvent) rb.getTag(R.id.homeTabSW);
        // Only tabs that carry a TabClickEvent are tracked.
        if (event != null) {
            StatisticsUtils.trackEvent(new StatisticsBuilder(event.text, event.eventId, "AppTabClick", "首页").put("clickTabName", event.label));
        }
    }
}
