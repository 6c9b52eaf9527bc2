/*
 * Drives the my-activities screen against the server that AppTest holds, logged in as 1001, the
 * account the seeded favorites name. The first test adds ten favorited activities so the list
 * fills in two pages. It loads the second page by scrolling, then deletes one row through its
 * confirm dialog and checks the server's favorites. The second test taps a row and captures the
 * intent it starts. It builds the detail page from that intent, then checks the article, its
 * collected state and a like recorded on the server.
 */
package com.pribevan.xsb_mine.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testing.AppTest;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news.activity.NewsDetailActivity;
import com.pribevan.xsb_mine.MineViews;
import com.pribevan.xsb_mine.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MineActivityActivityTest extends AppTest {

    @Test
    public void myActivitiesShowLoadMoreAndKeepADelete() {
        login("1001");
        // Ten more collected activities on top of the three the data holds: two pages.
        for (int i = 0; i < 10; i++) {
            JSONObject activity = new JSONObject(true);
            activity.put("id", "extra" + i);
            activity.put("doc_title", "Extra activity " + i);
            server.list("activities").add(activity);
            // Each favorite ties account 1001 to one extra activity by its id; sort_number is
            // stored as a string, from 100 to 109.
            JSONObject favorite = new JSONObject(true);
            favorite.put("account_id", "1001");
            favorite.put("article_id", "extra" + i);
            favorite.put("sort_number", String.valueOf(100 + i));
            server.list("favorites").add(favorite);
        }
        MineActivityActivity screen = Robolectric.buildActivity(MineActivityActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.xrv_list);
        // Thirteen favorites in all (three from the data plus ten seeded), so the first page holds
        // ten.
        waitFor(() -> screen.mAdapter.getItemCount() == 10);
        assertNotNull(MineViews.rowWithText(list, "Extra activity 9"));

        // Scrolling far past the end reaches the bottom of the list, which loads the next page: 10
        // + 3 = 13 rows.
        list.scrollBy(0, 100_000);
        waitFor(() -> screen.mAdapter.getItemCount() == 13);
        // rowWithText only searches children that are laid out, so the list is scrolled to its
        // last position, where the row from the data is expected.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> MineViews.rowWithText(list, "Night market food tour") != null);

        MineViews.rowWithText(list, "Night market food tour").findViewById(R.id.tv_delete).performClick();
        // Nothing is deleted until the dialog button labelled with xsb_mine_delete is tapped.
        MineViews.clickDialogButton(RuntimeEnvironment.getApplication().getString(R.string.xsb_mine_delete));
        waitFor(() -> screen.mAdapter.getItemCount() == 12);
        // The server's favorites for 1001 drop from 13 to 12, matching the adapter.
        assertEquals(12, server.list("favorites").stream().filter(f -> "1001".equals(((JSONObject) f).getString("account_id"))).count());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aTappedActivityOpensItsPage() {
        login("1001");
        MineActivityActivity screen = Robolectric.buildActivity(MineActivityActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.xrv_list);
        waitFor(() -> MineViews.rowWithText(list, "Riverside park clean-up day") != null);
        MineViews.rowWithText(list, "Riverside park clean-up day").performClick();
        // The tap only records the started intent, so the detail page is built from that intent by
        // hand.
        Intent opened = shadowOf(screen).getNextStartedActivity();

        NewsDetailActivity page = Robolectric.buildActivity(NewsDetailActivity.class, opened).setup().get();
        waitFor(() -> page.article != null);
        assertEquals("Riverside park clean-up day", page.article.doc_title);
        assertTrue(page.article.content.contains("Who can join, and where to meet."));
        ImgTextLayout collect = page.findViewById(R.id.itl_collection);
        // The article is on 1001's favorites list, so the collection button starts out selected.
        assertTrue(collect.isSelected());
        page.findViewById(R.id.itl_bottom_zan).performClick();
        // The first activity in the server's list is read as the opened one; one like raises its
        // like_count to 1 and adds 1001 to liked_by.
        JSONObject activity = server.list("activities").getJSONObject(0);
        waitFor(() -> activity.getLongValue("like_count") == 1);
        assertTrue(activity.getJSONArray("liked_by").contains("1001"));
    }
}
