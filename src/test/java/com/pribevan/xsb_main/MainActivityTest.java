/*
 * Checks MainActivity's bottom navigation: which tabs appear and in what order, which fragment
 * each tab shows, the status-bar text color for each tab, and whether tabs keep their state,
 * release their receivers and survive recreation. open builds the screen and caches the activity
 * and the radio group. Each radio button carries its tab's fragment as its tag, which tab reads,
 * and dark reads the light-status-bar flag from the decor view.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pribevan.community.CommunityVideoViewPagerFragment;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.testing.AppTest;
import com.pribevan.web.BaseWebPresenter;
import com.pribevan.xsb_mine.fragment.MineFragment_3_3_0;
import com.pribevan.xsb_news.fragment.HomeNewsWebTabFragment;
import com.pribevan.xsb_news.fragment.NewsFragment_LogoTitle;
import com.pribevan.xsb_service.fragment.ServiceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

public class MainActivityTest extends AppTest {

    private MainActivity activity;
    private RadioGroup bar;

    /**
     * Must run first in each test, because tab and dark read the fields it sets.
     */
    private ActivityController<MainActivity> open() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        bar = activity.findViewById(R.id.rgMain_navigation);
        return controller;
    }

    private Fragment tab(int index) {
        // Reads the fragment the activity stored as the button's tag, so it reflects the current
        // activity only while bar belongs to it.
        return (Fragment) bar.getChildAt(index).getTag();
    }

    private boolean dark() {
        // True when the light-status-bar flag is set, which gives dark status-bar icons and text.
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    @Test
    public void theConfiguredTabsShowInOrderAndTheFirstIsShown() {
        open();
        String[] labels = {"新闻", "本地", "服务", "视频", "我的", "问政"};
        assertEquals(labels.length, bar.getChildCount());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], ((RadioButton) bar.getChildAt(i)).getText().toString());
        }
        assertTrue(tab(0) instanceof NewsFragment_LogoTitle);
        assertTrue(tab(1) instanceof SubordinateFragment);
        assertTrue(tab(2) instanceof ServiceFragment);
        assertTrue(tab(3) instanceof CommunityVideoViewPagerFragment);
        assertTrue(tab(4) instanceof MineFragment_3_3_0);
        assertTrue(tab(5) instanceof HomeNewsWebTabFragment);
        // The activity records the positions of the news tab and the service tab: 0 and 2 in this
        // six-tab bar.
        assertEquals(0, activity.newsIndex);
        assertEquals(2, activity.serviceIndex);
        assertTrue(((RadioButton) bar.getChildAt(0)).isChecked());
        assertTrue(tab(0).isVisible());
        // The news tab's channels come from the server.
        ViewPager pager = tab(0).getView().findViewById(com.pribevan.xsb_news.R.id.mvp_news);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertTrue(dark());
    }

    @Test
    public void aTapShowsThatTabHidesTheOthersAndSetsTheStatusBarText() {
        open();
        bar.getChildAt(2).performClick();
        waitFor(() -> tab(2).isVisible());
        assertFalse(tab(0).isVisible());
        // The service tab clears the flag, giving light text; the mine tab below sets it again.
        assertFalse(dark());
        RecyclerView grid = tab(2).getView().findViewById(com.pribevan.xsb_service.R.id.serviceFragment_swipe_target);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // The bar leaves the content its room.
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.main_content_paddingBottom), tab(2).getView().getPaddingBottom());

        bar.getChildAt(4).performClick();
        waitFor(() -> tab(4).isVisible());
        assertFalse(tab(2).isVisible());
        assertTrue(dark());
    }

    @Test
    public void switchingBackKeepsATabsState() {
        open();
        ViewPager pager = tab(0).getView().findViewById(com.pribevan.xsb_news.R.id.mvp_news);
        // Needs at least two channels, so that page 1 exists to be selected.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        pager.setCurrentItem(1);
        View newsView = tab(0).getView();
        // Request count before switching tabs; an equal count afterwards shows that the news tab
        // did not reload its channels.
        int asked = server.requestCount("channel/list");

        bar.getChildAt(2).performClick();
        waitFor(() -> tab(2).isVisible());
        bar.getChildAt(0).performClick();
        waitFor(() -> tab(0).isVisible());
        // The same view instance and the same page index after coming back mean the fragment was
        // hidden and shown again, not rebuilt.
        assertSame(newsView, tab(0).getView());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(asked, server.requestCount("channel/list"));
    }

    @Test
    public void theWebTabSharesItsPageAndLetsGoOfItsReceiverWhenLeft() {
        ActivityController<MainActivity> controller = open();
        bar.getChildAt(5).performClick();
        waitFor(() -> tab(5).isVisible());
        ((HomeNewsWebTabFragment) tab(5)).titleView.getTv_right_one().performClick();
        // The right-hand title button of the web tab opens a dialog, which is dismissed so it does
        // not cover later taps.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // Left, the screen paused and resumed behind another, then back and left again.
        bar.getChildAt(0).performClick();
        waitFor(() -> tab(0).isVisible());
        controller.pause().resume();
        bar.getChildAt(5).performClick();
        waitFor(() -> tab(5).isVisible());
        bar.getChildAt(0).performClick();
        waitFor(() -> tab(0).isVisible());
        // Compares each registered receiver's class name with BaseWebPresenter's name as a prefix,
        // which also catches nested and anonymous classes declared inside it, since their names
        // start with that name and a '$'.
        for (ShadowApplication.Wrapper registered : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
            assertFalse(registered.broadcastReceiver.getClass().getName().startsWith(BaseWebPresenter.class.getName()));
        }
    }

    @Test
    public void aRecreatedScreenShowsTheChosenTabOnce() {
        ActivityController<MainActivity> controller = open();
        bar.getChildAt(3).performClick();
        waitFor(() -> ((CommunityVideoViewPagerFragment) tab(3)).adapter.getData() != null);

        // recreate destroys the old activity, so activity and bar are read again; otherwise tab()
        // would return the old screen's fragments.
        activity = controller.recreate().get();
        bar = activity.findViewById(R.id.rgMain_navigation);
        assertTrue(((RadioButton) bar.getChildAt(3)).isChecked());
        waitFor(() -> tab(3).isVisible() && ((CommunityVideoViewPagerFragment) tab(3)).adapter.getData() != null);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Every fragment in the content container must be tab 0 or tab 3, so recreation left
            // no duplicate or extra tab fragment there.
            assertTrue(f.getId() != R.id.flMain_content || f == tab(0) || f == tab(3));
        }
        // Only the chosen tab is visible after recreation; the first tab stays hidden.
        assertFalse(tab(0).isVisible());
    }
}
