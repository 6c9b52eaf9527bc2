/*
 * Drives the news tab end to end under Robolectric: most tests host a NewsFragment_LogoTitle in a
 * bare activity and wait until the test server's channels and first page of articles have
 * rendered. Each test then clicks or drags views and checks tab titles, list rows and the intents
 * the clicks start. The helpers find views by their shown text, so the assertions depend on the
 * titles held in the server's data. Tests that change server data, such as adding an article or
 * failing every request, do so before the action that makes the app fetch again. waitFor then
 * polls until the asynchronous load shows up.
 */
package com.pribevan.xsb_news.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.main.R;
import com.pribevan.testing.AppTest;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.activity.NewsChannelActivity;
import com.pribevan.xsb_news.activity.NewsLocalNumberListActivity;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The news tab against the stand-in server: channels and their articles, switching channels,
 * refreshing and paging, opening articles, the channel manager, the channel page, the local
 * accounts and the error page.
 */
public class NewsTabTest extends AppTest {

    /** A plain screen to hold the news tab. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate so that AppCompat's setup already sees an
            // AppCompat theme, and every view created afterwards picks it up.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The container must carry R.id.fl_content because host() adds the fragment into that
            // id. A commit with no view of that id in the layout would fail.
            content.setId(R.id.fl_content);
            setContentView(content);
        }
    }

    @Test
    public void newsTabShowsTheChannelsAndTheFirstChannelsRows() {
        NewsFragment news = showNewsTab();
        // Sports is not among the first tabs; the channel-manager test adds it as a fourth.
        assertEquals(Arrays.asList("Headlines", "Local", "Culture"), tabTitles(news));
        List<String> rows = texts(page(news, 0).getView());
        assertTrue(rows.toString(), rows.contains("City opens new riverside park"));
        assertTrue(rows.toString(), rows.contains("Metro line 3 adds evening trains"));
        // The banner holds the channel's focus articles, and the title the weather.
        waitFor(() -> texts(news.getView()).contains("12~20℃"));
    }

    @Test
    public void switchingTabsLoadsThatChannel() {
        NewsFragment news = showNewsTab();
        // Child 2 of the tab strip is the third tab, Culture. The pager creates that page's
        // fragment and view later, which is why the wait first checks for null.
        news.vtl_vTab.getContentLayout().getChildAt(2).performClick();
        waitFor(() -> page(news, 2) != null && texts(page(news, 2).getView()).contains("Mountain trail reopens"));
        assertEquals(2, news.mvp_news.getCurrentItem());
    }

    @Test
    public void pullingLoadsFreshRowsAndScrollingToTheEndLoadsTheNextPage() {
        NewsFragment news = showNewsTab();
        JSONObject fresh = new JSONObject();
        fresh.put("id", "190");
        fresh.put("channel_id", "ch1");
        fresh.put("list_title", "Ferry line opens today");
        fresh.put("list_type", 1);
        fresh.put("sort_number", "2000");
        // The article is added to the server's list before the pull, so only the refresh request
        // can return it. Its channel_id of ch1 ties it to the channel shown on page 0.
        server.list("articles").add(fresh);

        XRecyclerView list = page(news, 0).xrv_news_tab;
        pull(list);
        waitFor(() -> texts(page(news, 0).getView()).contains("Ferry line opens today"));
        // With the new article the first page's adapter holds 10 items.
        assertEquals(10, rowCount(news));

        // Scrolling far past the end triggers the next-page load. It raises the count from 10 to
        // 13.
        list.scrollBy(0, 100000);
        waitFor(() -> rowCount(news) == 13);
        // texts() only sees rows that are laid out, so the list is moved to its last position to
        // bind the new page's rows.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(page(news, 0).getView()).contains("Bridge repairs finish early"));
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void tappingARowStartsTheDetailScreenOfItsType() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String path : new String[]{"/detail", "/video", "/topic"}) {
            ComponentName page = new ComponentName(RuntimeEnvironment.getApplication(), "DetailPage" + path.substring(1));
            pm.addActivityIfNotPresent(page);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("pribevan");
            filter.addDataAuthority("news", null);
            filter.addDataPath(path, 0);
            pm.addIntentFilterForActivity(page, filter);
        }
        NewsFragment news = showNewsTab();
        news.vtl_vTab.getContentLayout().getChildAt(2).performClick();
        // The page is waited on until "More topics" is shown, so every row checked below has been
        // laid out.
        waitFor(() -> page(news, 2) != null && texts(page(news, 2).getView()).contains("More topics"));
        View culture = page(news, 2).getView();

        assertOpens(news, row(culture, "Mountain trail reopens"), "pribevan://news/detail", "115");
        assertOpens(news, row(culture, "Harbour festival on video"), "pribevan://news/video", "116");
        assertOpens(news, row(culture, "Topic: the old town's year"), "pribevan://news/topic", "117");
        // The Walk entry sits inside a row rather than being a row itself, so the test taps its
        // direct parent. That parent opens the topic route with id 124.
        View walk = find(culture, "Walk");
        assertOpens(news, (View) walk.getParent(), "pribevan://news/topic", "124");
    }

    @Test
    public void theChannelManagersChangesShowInTheTabs() {
        NewsFragment news = showNewsTab();
        // Tapping imb_editTab opens the channel manager, and news.editNewTabFragment holds it.
        news.getView().findViewById(com.pribevan.xsb_news.R.id.imb_editTab).performClick();
        EditNewTabFragment manager = news.editNewTabFragment;
        waitFor(() -> manager.getView() != null && find(manager.getView(), "+ Sports") != null);

        // Tapping the "+ Sports" candidate moves it into the subscribed list as "Sports". The
        // second tap, on that entry, makes the tab strip select the new channel.
        row(manager.getView(), "+ Sports").performClick();
        waitFor(() -> find(manager.getView(), "Sports") != null);
        row(manager.getView(), "Sports").performClick();

        // The wait also needs exactly one channel/sort request. This shows the new order was sent
        // to the server once.
        waitFor(() -> tabTitles(news).size() == 4 && server.requestCount("channel/sort") == 1);
        assertEquals(Arrays.asList("Headlines", "Local", "Culture", "Sports"), tabTitles(news));
        // Index 3 is the new fourth tab, Sports, now current.
        assertEquals(3, news.mvp_news.getCurrentItem());
        // ch4 is the Sports channel; the server's record now shows it as subscribed.
        assertEquals(true, channel("ch4").getBoolean("subscribed"));
        waitFor(() -> page(news, 3) != null && texts(page(news, 3).getView()).contains("City marathon route announced"));
    }

    @Test
    public void theChannelPageShowsOneChannel() {
        // The link carries the channel's name, its code ch3 and share=1.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("pribevan://news/channel?name=Culture&code=ch3&share=1"));
        NewsChannelActivity activity = Robolectric.buildActivity(NewsChannelActivity.class, intent).setup().get();
        waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Mountain trail reopens"));
        // The title comes from the link's name parameter.
        assertEquals("Culture", activity.titleView.getXsb_title_text().getText().toString());
        // The link's share flag shows the share button.
        assertEquals(View.VISIBLE, activity.titleView.getTv_right_one().getVisibility());
        List<String> shown = texts(activity.getWindow().getDecorView());
        // A headline of the first channel must not appear, so the page shows ch3 alone.
        assertTrue(shown.toString(), !shown.contains("City opens new riverside park"));
    }

    @Test
    public void aLocalAccountRowsMoreOpensTheListOfAccounts() {
        NewsFragment news = showNewsTab();
        // Child 1 is the Local tab, whose page has the local-account row with its more label.
        news.vtl_vTab.getContentLayout().getChildAt(1).performClick();
        waitFor(() -> page(news, 1) != null && texts(page(news, 1).getView()).contains("Night market returns to the square"));
        View more = find(page(news, 1).getView(), "查看更多");
        assertNotNull(more);
        more.performClick();

        Intent started = shadowOf(news.getActivity()).getNextStartedActivity();
        assertNotNull(started);
        // The tap starts a view intent for the account list. The intent carries the accounts as a
        // parcelable list under the key NewsLocalNumberDetailActivityKey.
        assertEquals("pribevan://news/localnumber_list", started.getDataString());
        ArrayList<NewsLocalNumberBean> accounts = started.getParcelableArrayListExtra("NewsLocalNumberDetailActivityKey");
        // Five accounts: Old Port, North District, River Town, Hill County and Lake Side, all
        // checked on the list screen below.
        assertEquals(5, accounts.size());

        // The list screen is built from the very intent the tap started, so it reads the same
        // extras.
        NewsLocalNumberListActivity list = Robolectric.buildActivity(NewsLocalNumberListActivity.class, started).setup().get();
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("Old Port"));
        List<String> shown = texts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Local accounts", "North District", "River Town", "Hill County", "Lake Side")));
    }

    @Test
    public void withTheServerFailingTheErrorPageShowsAndRetryLoads() {
        server.failAll(true);
        // With every request failing, the loading view ends on its reload text instead of the
        // tabs.
        NewsFragment news = host(new NewsFragment_LogoTitle());
        String retry = news.getString(R.string.xsb_view_loading_reload);
        waitFor(() -> find(news.lv_loading, retry) != null);
        assertEquals(View.VISIBLE, news.lv_loading.getVisibility());

        // Requests succeed again before the retry tap, so the reload fetches real data.
        server.failAll(false);
        find(news.lv_loading, retry).performClick();
        waitFor(() -> tabTitles(news).size() == 3 && page(news, 0) != null && rowCount(news) > 0);
        assertEquals(View.GONE, news.lv_loading.getVisibility());
    }

    // --- helpers ---

    private NewsFragment showNewsTab() {
        // Ready means three tabs, a created first page and at least one row in it.
        NewsFragment news = host(new NewsFragment_LogoTitle());
        waitFor(() -> tabTitles(news).size() == 3 && page(news, 0) != null && rowCount(news) > 0);
        return news;
    }

    /**
     * setup() takes the host through create, start and resume. commitNow adds the fragment at
     * once, so its view exists by the time this returns.
     */
    private static <F extends android.support.v4.app.Fragment> F host(F fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitNow();
        return fragment;
    }

    /**
     * Null while the pager has not made the page or its view yet. This lets wait conditions poll
     * without a NullPointerException.
     */
    private static NewsTabFragment page(NewsFragment news, int position) {
        NewsTabFragment page = news.pagerAdapter.getTabFragment(position);
        return page == null || page.getView() == null ? null : page;
    }

    /**
     * Counts page 0 only, and gives 0 until that page has an adapter.
     */
    private static int rowCount(NewsFragment news) {
        NewsTabFragment page = page(news, 0);
        return page == null || page.mAdapter == null ? 0 : page.mAdapter.getItemCount();
    }

    private static List<String> tabTitles(NewsFragment news) {
        List<String> titles = new ArrayList<>();
        ViewGroup tabs = news.vtl_vTab.getContentLayout();
        // Every child of the tab strip is taken to be a TextView; any other child would fail the
        // cast.
        for (int i = 0; i < tabs.getChildCount(); i++) titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        return titles;
    }

    /** The list row (a direct child of a RecyclerView) that shows the text. */
    private static View row(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static void assertOpens(NewsFragment news, View tapped, String route, String id) {
        tapped.performClick();
        // getNextStartedActivity removes the intent it returns. Each call therefore sees only the
        // start caused by its own tap.
        Intent started = shadowOf(news.getActivity()).getNextStartedActivity();
        assertNotNull(route, started);
        assertEquals(route, started.getDataString());
        assertEquals(id, started.getStringExtra("id"));
    }

    private static void pull(View list) {
        // Every event shares the down time. The finger goes down at y 100 and moves in 20 px steps
        // from 120 to 600 (25 moves), a 500 px drag before lifting.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 600; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 600, 0));
    }

    private JSONObject channel(String id) {
        // Linear search of the server's channel list by id; returns null when no channel matches.
        for (Object o : server.list("channels")) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }
}
