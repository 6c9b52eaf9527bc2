/*
 * Exercises ServiceActivity against the test server's service data: the grid of service rows, the
 * category tabs, the banner dots, pull-to-refresh, tab-driven scrolling, opening a link and the
 * failure path. open() builds the activity and keeps its RecyclerView, and rows() reads the list
 * straight from the grid's ServiceAdapter. Tests that change server data do so before the load
 * that should return it.
 */
package com.pribevan.xsb_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testing.AppTest;
import com.pribevan.xsb_service.activities.ServiceActivity;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mandy.com.refreshlib.coreview.RefreshLayout;

public class ServiceActivityTest extends AppTest {

    /**
     * Set by open(). Every test calls open() before any helper that reads activity or grid.
     */
    private ServiceActivity activity;
    private RecyclerView grid;

    private void open() {
        activity = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        grid = activity.findViewById(R.id.serviceFragment_swipe_target);
    }

    private List<ServiceBean> rows() {
        // May be null before the first load, which is why callers check it.
        return ((com.pribevan.xsb_service.adapter.ServiceAdapter) grid.getAdapter()).getData();
    }

    private String names() {
        StringBuilder sb = new StringBuilder();
        // Names joined with a trailing pipe; empty before the first load.
        if (rows() != null) for (ServiceBean b : rows()) sb.append(b.name).append('|');
        return sb.toString();
    }

    /** A finger pulling the list down from its top. */
    private void pullToRefresh() {
        RefreshLayout refresh = activity.findViewById(R.id.serviceFragment_refreshLayout);
        // Starts at y 10 and moves in 40 px steps up to y 410, ten moves over 400 px with event
        // times 40 ms apart. The finger lifts at t + 500.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 40) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 10 + y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
    }

    @Test
    public void showsTheServersBannerTabsAndGridAndRefreshesThem() {
        open();
        waitFor(() -> rows() != null && !rows().isEmpty());
        // The grid mixes category headers with their links: Daily life and its 4 links, Transport
        // and 2, Government and 1, 10 rows in all. The 3 headers match the 3 tabs.
        assertEquals("Daily life|Weather|Water bill|Clinics|Libraries|Transport|Bus times|Metro|Government|Permits|", names());
        ServiceTabLayout tabs = activity.findViewById(R.id.serviceFragment_serviceTabLayout);
        assertEquals(3, tabs.getContentLayout().getChildCount());
        assertEquals("Transport", ((TextView) tabs.getContentLayout().getChildAt(1)).getText().toString());
        BannerIndicatorLayout dots = activity.findViewById(R.id.serviceFragment_bannerIndicator);
        // Two dots for the two entries in top_list.
        assertEquals(2, dots.getChildCount());
        assertEquals(View.VISIBLE, dots.getVisibility());

        JSONObject service = server.data().getJSONObject("service");
        service.getJSONArray("category_list").getJSONObject(1).put("category_name", "Travel");
        service.getJSONArray("top_list").remove(1);
        // The count is taken before the pull, so the +1 shows the refresh made exactly one
        // request.
        int asked = server.requestCount("web_link/info");
        pullToRefresh();
        waitFor(() -> names().contains("Travel"));
        assertEquals(asked + 1, server.requestCount("web_link/info"));
        assertEquals("Travel", ((TextView) tabs.getContentLayout().getChildAt(1)).getText().toString());
        // With one banner left after the removal, the dots are hidden.
        assertEquals(View.GONE, dots.getVisibility());
    }

    @Test
    public void tappingATabScrollsTheGridToItsCategory() {
        // Enough links below the last header for the grid to bring it to the top.
        com.alibaba.fastjson.JSONArray links = server.data().getJSONObject("service").getJSONArray("category_list")
                .getJSONObject(2).getJSONArray("web_link_list");
        // Adds 17 links, p2 to p18, to the third category.
        for (int i = 2; i <= 18; i++) {
            links.add(JSONObject.parseObject("{\"id\":\"p" + i + "\",\"name\":\"Permit " + i + "\",\"sort_number\":" + i + "}"));
        }
        open();
        waitFor(() -> rows() != null && !rows().isEmpty());
        ServiceTabLayout tabs = activity.findViewById(R.id.serviceFragment_serviceTabLayout);
        tabs.getContentLayout().getChildAt(2).performClick();
        // Government is row 8: rows 0 to 4 are Daily life and its links, and rows 5 to 7 are
        // Transport and its links.
        waitFor(() -> ((LinearLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition() == 8);
        assertEquals("Government", rows().get(8).name);
        assertTrue(tabs.getContentLayout().getChildAt(2).isSelected());
    }

    @Test
    public void tappingAServiceOpensItsUrl() {
        open();
        waitFor(() -> rows() != null && grid.getChildCount() > 2);
        // Child 2 is the third laid-out row, a link under the first category. Tapping it starts a
        // view intent for that link's URL.
        grid.getChildAt(2).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://127.0.0.1:8765/files/article/112.html", opened.getDataString());
    }

    @Test
    public void aServerFailureShowsTheErrorAndARetryLoads() {
        server.failAll(true);
        open();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // The toast carries the server's 500 status, and the grid stays empty.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("500"));
        assertTrue(rows() == null || rows().isEmpty());

        server.failAll(false);
        // With requests succeeding again, a pull reloads the same data as a fresh open.
        pullToRefresh();
        waitFor(() -> rows() != null && !rows().isEmpty());
        assertEquals("Daily life", rows().get(0).name);
    }
}
