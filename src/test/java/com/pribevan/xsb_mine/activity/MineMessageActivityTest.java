/*
 * Exercises both tabs of the message screen: replies in mRvReply, and notices in mRvNotice once
 * their radio button is tapped. Each test seeds enough records for two pages of ten and loads the
 * second page by scrolling. It then likes a reply or deletes a notice, and checks the server's
 * list through onServer.
 */
package com.pribevan.xsb_mine.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testing.AppTest;
import com.pribevan.xsb_mine.MineViews;
import com.pribevan.xsb_mine.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MineMessageActivityTest extends AppTest {

    /**
     * Returns the first record in the named server list with this id, or null when none matches,
     * as after a delete.
     */
    private JSONObject onServer(String list, String id) {
        for (Object o : server.list(list)) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }

    @Test
    public void repliesShowLoadMoreAndKeepALike() {
        login("1001");
        // Twelve replies by another reader to my comment 501: two pages.
        for (int i = 0; i < 12; i++) {
            // Replies from account 1002 whose parent_id is 501, with sort numbers 100 to 111.
            server.list("comments").add(MineCommentActivityTest.comment("r" + i, "101", "1002", "501", "Reply " + i, 100 + i));
        }
        MineMessageActivity screen = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        // The first page holds ten of the twelve replies, and Reply 11 is among them.
        waitFor(() -> screen.mCommentAdapter.getItemCount() == 10);
        assertNotNull(MineViews.rowWithText(screen.mRvReply, "Reply 11"));

        // Scrolling far past the end asks for the second page, which brings the total to 12.
        screen.mRvReply.scrollBy(0, 100_000);
        waitFor(() -> screen.mCommentAdapter.getItemCount() == 12);
        // Back to the top so that Reply 11 is a laid-out child again for rowWithText.
        screen.mRvReply.scrollToPosition(0);
        waitFor(() -> MineViews.rowWithText(screen.mRvReply, "Reply 11") != null);

        View row = MineViews.rowWithText(screen.mRvReply, "Reply 11");
        row.findViewById(R.id.itl_zan).performClick();
        waitFor(() -> onServer("comments", "r11").getIntValue("like_count") == 1);
        assertTrue(onServer("comments", "r11").getJSONArray("liked_by").contains("1001"));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void noticesShowLoadMoreAndKeepADelete() {
        login("1001");
        // Ten more notices on top of the three the data holds for this user: two pages.
        for (int i = 0; i < 10; i++) {
            JSONObject notice = new JSONObject(true);
            notice.put("id", "x" + i);
            notice.put("account_id", "1001");
            notice.put("title", "Notice " + i);
            notice.put("content", "Text " + i);
            // push_time is a fixed base plus i, so each seeded notice has its own time.
            notice.put("push_time", 1800000000000L + i);
            server.list("notices").add(notice);
        }
        MineMessageActivity screen = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        // Switches to the notice tab before its list is checked.
        screen.mRbNotice.performClick();
        waitFor(() -> screen.mMessageAdapter.getItemCount() == 10);
        assertNotNull(MineViews.rowWithText(screen.mRvNotice, "Notice 9"));

        screen.mRvNotice.scrollBy(0, 100_000);
        // Three notices from the data plus ten seeded: 13 after the second page.
        waitFor(() -> screen.mMessageAdapter.getItemCount() == 13);
        // Welcome comes from the data and is expected last, so the list is scrolled to its final
        // position before the search.
        screen.mRvNotice.scrollToPosition(screen.mRvNotice.getAdapter().getItemCount() - 1);
        waitFor(() -> MineViews.rowWithText(screen.mRvNotice, "Welcome") != null);

        MineViews.rowWithText(screen.mRvNotice, "Welcome").performLongClick();
        MineViews.clickDialogButton(RuntimeEnvironment.getApplication().getString(R.string.xsb_mine_delete));
        waitFor(() -> screen.mMessageAdapter.getItemCount() == 12);
        // The delete is checked on the server by the id n1.
        assertNull(onServer("notices", "n1"));
        shadowOf(getMainLooper()).idle();
    }
}
