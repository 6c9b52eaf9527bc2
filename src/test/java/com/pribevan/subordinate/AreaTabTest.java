/*
 * Tests the area tab, the local tab and the area page under Robolectric against the test server's
 * areas and users. host places each fragment in a bare Host activity. choose plays the area choice
 * screen end to end and hands its result back to the tab's activity. tabTitles and the text
 * helpers read what a tab shows. Before each test the saved choice key is written with null. Tests
 * that open a second tab check what carries over: the chosen area and an edited channel order.
 */
package com.pribevan.subordinate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.core.network.BaseTask;
import com.pribevan.main.R;
import com.pribevan.subordinate.activity.NewsSubordinateActivity;
import com.pribevan.subordinate.activity.SubordinateChangeActivity;
import com.pribevan.subordinate.fragment.SubordinateFragment;
import com.pribevan.testing.AppTest;
import com.pribevan.xsb_local.fragment.LocalFragment;
import com.pribevan.xsb_news.bean.NewsTab;
import com.pribevan.xsb_news.presenter.NewsFragmentPresenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The area tab against the stand-in server: asking for an area, the area choice, the chosen
 * area's channels and rows, keeping the choice, and the same in the local tab and the area page.
 */
public class AreaTabTest extends AppTest {

    /** A plain screen to hold the tab. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme has to be set before super.onCreate to apply to this activity's window.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // The container takes the id fl_content, which host adds every fragment into.
            content.setId(R.id.fl_content);
            setContentView(content);
        }
    }

    @Before
    public void forgetTheChoice() {
        // Writes null under the same key the area choice screen uses, before each test.
        NewsFragmentPresenter.saveCacheChooseSubordinate(SubordinateChangeActivity.cacheSubordinateKey, null);
    }

    @Test
    public void theAreaTabAsksToChooseAnAreaTheFirstTime() {
        SubordinateFragment area = host(new SubordinateFragment<>());
        waitFor(() -> find(area.getView(), "点我选择") != null);
        assertTrue(texts(area.getView()).contains("还没有选择地区"));
        assertEquals("区县", area.rtv_logo.getText().toString());
        assertEquals(View.GONE, area.ll_tabs.getVisibility());

        find(area.getView(), "点我选择").performClick();
        Intent started = shadowOf(area.getActivity()).getNextStartedActivity();
        assertEquals("pribevan://news/subordinate_change", started.getDataString());
    }

    @Test
    public void theAreaChoiceListsTheAreasWithTheCurrentOneMarked() {
        // The user's server record is given area a2 before login, so the tab loads that area's two
        // channels.
        user("1001").put("area_id", "a2");
        login("1001");
        SubordinateFragment area = host(new SubordinateFragment<>());
        waitFor(() -> tabTitles(area).size() == 2);

        area.title_right.performClick();
        SubordinateChangeActivity choice = Robolectric.buildActivity(SubordinateChangeActivity.class,
                shadowOf(area.getActivity()).getNextStartedActivity()).setup().get();
        // Three areas are listed. Only the second, River Town, shows the check mark, and the title
        // names it.
        waitFor(() -> list(choice).getChildCount() == 3);
        assertEquals(Arrays.asList("North District", "River Town", "Hill County"), texts(list(choice)));
        for (int i = 0; i < 3; i++) {
            View mark = list(choice).getChildAt(i).findViewById(com.pribevan.xsb_news.R.id.iv_checked);
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, mark.getVisibility());
        }
        assertEquals("当前：River Town", choice.titleView.getXsb_title_text().getText().toString());
    }

    @Test
    public void choosingAnAreaSavesItAndTheTabShowsItsChannelsAndRows() {
        login("1001");
        SubordinateFragment area = host(new SubordinateFragment<>());
        waitFor(() -> find(area.getView(), "点我选择") != null);

        // Picking North District stores a1 on the server's user record. The tab then shows that
        // area's two channels and one of its rows.
        choose(area, find(area.getView(), "点我选择"), "North District");
        assertEquals("a1", user("1001").getString("area_id"));
        waitFor(() -> tabTitles(area).equals(Arrays.asList("North news", "North culture"))
                && texts(area.getView()).contains("Night market returns to the square"));
        // As the asserts expect, the logo shows the area name's first five characters plus an
        // ellipsis: North District gives North…, and Hill County gives Hill ….
        assertEquals("North…", area.rtv_logo.getText().toString());
        assertEquals(View.GONE, area.getView().findViewById(R.id.lv_loading).getVisibility());
    }

    @Test
    public void theChoiceIsKeptOnTheNextStart() {
        // No one logs in here, yet a second tab in a new host shows the choice; its logo is
        // already set before any wait.
        SubordinateFragment first = host(new SubordinateFragment<>());
        waitFor(() -> find(first.getView(), "点我选择") != null);
        choose(first, first.title_right, "Hill County");
        waitFor(() -> tabTitles(first).equals(Arrays.asList("Hill news")));

        SubordinateFragment next = host(new SubordinateFragment<>());
        assertEquals("Hill …", next.rtv_logo.getText().toString());
        waitFor(() -> tabTitles(next).equals(Arrays.asList("Hill news")) && texts(next.getView()).contains("Mountain trail reopens"));
    }

    @Test
    public void anEditedChannelOrderIsKeptOnTheNextStart() throws Exception {
        user("1001").put("area_id", "a2");
        login("1001");
        SubordinateFragment first = host(new SubordinateFragment<>());
        waitFor(() -> tabTitles(first).equals(Arrays.asList("River news", "River life")));
        // The edit is the server's own channel list for the second area, reversed, handed to the
        // tab as if the edit dialog had closed with no channels removed.
        List<NewsTab> edited = server.list("areas").getJSONObject(1).getJSONArray("channels").toJavaList(NewsTab.class);
        Collections.reverse(edited);
        first.onEditFragmentDismiss(edited, new ArrayList<>(), false);

        // A new process: nothing in memory, the server has a new channel.
        Field cache = BaseTask.class.getDeclaredField("CACHE");
        // BaseTask's static CACHE map is cleared through reflection, so the second tab cannot
        // reuse the first tab's answers.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        JSONObject sport = new JSONObject(true);
        sport.put("id", "a2c3");
        sport.put("name", "River sport");
        sport.put("nav_parameter", "ch3");
        // A third channel is added on the server. The next tab is expected to keep the saved order
        // for the two known channels and put the new one after them.
        server.list("areas").getJSONObject(1).getJSONArray("channels").add(sport);
        SubordinateFragment next = host(new SubordinateFragment<>());
        waitFor(() -> tabTitles(next).equals(Arrays.asList("River life", "River news", "River sport")));
    }

    @Test
    public void theLocalTabAndTheAreaPageShowTheSame() {
        user("1001").put("area_id", "a2");
        login("1001");
        LocalFragment local = host(new LocalFragment());
        waitFor(() -> tabTitles(local).equals(Arrays.asList("River news", "River life"))
                && texts(local.getView()).contains("City opens new riverside park"));
        assertEquals("River…", local.rtv_logo.getText().toString());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("pribevan://news/subordinate?name=Areas"));
        NewsSubordinateActivity page = Robolectric.buildActivity(NewsSubordinateActivity.class, intent).setup().get();
        // The area page holds its own SubordinateFragment in fl_content, and it must show the same
        // area, channels and rows as the local tab.
        SubordinateFragment area = (SubordinateFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        waitFor(() -> tabTitles(area).equals(Arrays.asList("River news", "River life"))
                && texts(area.getView()).contains("City opens new riverside park"));
        assertEquals("River…", area.rtv_logo.getText().toString());
        // The page's own back button lies over the tab's title.
        ((ViewGroup) page.findViewById(R.id.fl_content).getParent()).getChildAt(1).performClick();
        // Clicking that button finishes the page.
        assertTrue(page.isFinishing());
    }

    // --- helpers ---

    /** Opens the area choice with the tapped view, picks the area and hands the result back. */
    private void choose(SubordinateFragment area, View tap, String name) {
        tap.performClick();
        Intent started = shadowOf(area.getActivity()).getNextStartedActivity();
        assertNotNull(started);
        // The started intent is copied, so the choice screen gets its own instance while started
        // is kept for receiveResult.
        SubordinateChangeActivity choice = Robolectric.buildActivity(SubordinateChangeActivity.class, new Intent(started)).setup().get();
        waitFor(() -> find(list(choice), name) != null);
        View row = find(list(choice), name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        waitFor(choice::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        // The result is handed back to the tab's activity under the intent that started the
        // choice, with no data.
        shadowOf(area.getActivity()).receiveResult(started, Activity.RESULT_OK, null);
    }

    private static RecyclerView list(SubordinateChangeActivity choice) {
        return choice.findViewById(R.id.xrv_data);
    }

    private static <F extends Fragment> F host(F fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists by the time host returns.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commitNow();
        return fragment;
    }

    private JSONObject user(String id) {
        for (Object o : server.list("users")) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        // Returns null when the server has no user with that id.
        return null;
    }

    private static List<String> tabTitles(SubordinateFragment area) {
        // A hidden strip counts as no tabs, so a wait on a title list keeps waiting until the
        // strip shows. Otherwise the titles are the texts under the strip's first child.
        if (area.ll_tabs.getVisibility() != View.VISIBLE) return new ArrayList<>();
        return texts(((ViewGroup) area.ll_tabs.getChildAt(0)));
    }
}
