/*
 * Checks the my-comments screen against the server's comments list. The test seeds ten more
 * comments by 1001, loads both pages, likes one row, then deletes it through a long press and the
 * confirm dialog. The static comment helper builds a comment record; MineMessageActivityTest also
 * uses it to seed replies.
 */
package com.pribevan.xsb_mine.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testing.AppTest;
import com.pribevan.xsb_mine.MineViews;
import com.pribevan.xsb_mine.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MineCommentActivityTest extends AppTest {

    /**
     * Builds a comment record as the server stores it. nick_name follows the account: 1001 gets
     * Reader One and any other account gets Guest Two. created_at is a fixed base plus sortNumber,
     * so a higher sortNumber is also a later time.
     */
    static JSONObject comment(String id, String articleId, String accountId, String parentId, String content, int sortNumber) {
        JSONObject c = new JSONObject(true);
        c.put("id", id);
        c.put("channel_article_id", articleId);
        c.put("account_id", accountId);
        c.put("parent_id", parentId);
        c.put("nick_name", "1001".equals(accountId) ? "Reader One" : "Guest Two");
        c.put("content", content);
        c.put("sort_number", String.valueOf(sortNumber));
        c.put("like_count", 0);
        c.put("created_at", 1700001000000L + sortNumber);
        return c;
    }


    @Test
    public void myCommentsShowLoadMoreKeepALikeAndADelete() {
        login("1001");
        // Ten more of mine on top of the two the data holds: two pages.
        for (int i = 0; i < 10; i++) server.list("comments").add(comment("c" + i, "104", "1001", null, "Comment " + i, 100 + i));
        MineCommentActivity screen = Robolectric.buildActivity(MineCommentActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.xrv_list);
        // Twelve comments by 1001 in all, two from the data plus ten seeded; the first page shows
        // ten of them.
        waitFor(() -> screen.mAdapter.getItemCount() == 10);
        assertEquals(getString(R.string.xsb_mine_comment_title), screen.titleView.getXsb_title_text().getText().toString());
        assertNotNull(MineViews.rowWithText(list, "Comment 9"));
        assertNotNull(MineViews.rowWithText(list, "Schools start new term"));

        list.scrollBy(0, 100_000);
        // Scrolling far past the end loads the second page: 10 + 2 = 12.
        waitFor(() -> screen.mAdapter.getItemCount() == 12);
        // Back to the top so that Comment 9 is a laid-out child again, which rowWithText needs.
        list.scrollToPosition(0);
        waitFor(() -> MineViews.rowWithText(list, "Comment 9") != null);

        View row = MineViews.rowWithText(list, "Comment 9");
        row.findViewById(R.id.itl_zan).performClick();
        // The like is checked on the server record, found by its id c9.
        waitFor(() -> commentOnServer("c9").getIntValue("like_count") == 1);
        assertTrue(commentOnServer("c9").getJSONArray("liked_by").contains("1001"));

        // A long press on the content is what opens the delete dialog.
        row.findViewById(R.id.rtv_content).performLongClick();
        MineViews.clickDialogButton(getString(R.string.xsb_mine_delete));
        waitFor(() -> screen.mAdapter.getItemCount() == 11);
        // Gone on the server: commentOnServer returns null once no record has id c9.
        assertNull(commentOnServer("c9"));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Linear search by id; it returns null when nothing matches, which the delete check relies on.
     */
    private JSONObject commentOnServer(String id) {
        for (Object o : server.list("comments")) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }

    private static String getString(int res) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(res);
    }
}
