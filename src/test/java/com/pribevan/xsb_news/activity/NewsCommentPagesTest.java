/*
 * Tests the article comment page, opened through its route. openComments resolves the route
 * intent, builds the page, taps its guide dialog away and waits for data. Tests read the page
 * through adapter data (shown) and laid-out rows (row), and the server through comment, which
 * searches the comments array by any field. Write and reply pages are reached through next, which
 * takes the page's next intent started for a result and opens it with the same route check. Likes,
 * deletes, new comments, replies and the detour to login are each checked both on the page and in
 * the server data.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testing.AppTest;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment pages against the stand-in server, opened as the article page opens them: the
 * comment page's route with the article's id, title (STRING_KEY) and count (INT_KEY).
 */
public class NewsCommentPagesTest extends AppTest {

    /** The screen the intent resolves to, as the router opens it; it must be cls. */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Resolving through the package manager proves the route is declared for a screen in this
        // app, and the class check proves it is the expected one. Robolectric then builds the
        // screen from the same intent.
        ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertNotNull("no screen for " + intent.getData(), component);
        assertEquals(cls.getName(), component.getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The comment page of article 101, its first-visit guide tapped away. */
    private NewsDetailCommentActivity openComments() {
        // Article 101 with the title in STRING_KEY and the count 3 passed as a long in INT_KEY.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.NewsDetailCommentActivity)))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("id", "101").putExtra("STRING_KEY", "City opens new riverside park").putExtra("INT_KEY", 3L);
        NewsDetailCommentActivity page = open(NewsDetailCommentActivity.class, intent);
        // The first visit shows a guide dialog; tapping its ll_dialog closes it, and the page is
        // returned only after its adapter has data.
        Dialog guide = ShadowDialog.getLatestDialog();
        guide.findViewById(R.id.ll_dialog).performClick();
        assertFalse(guide.isShowing());
        waitFor(() -> page.adapter.getData() != null);
        return page;
    }

    /**
     * The content of every comment in adapter order, including rows that are not laid out.
     */
    private static List<String> shown(NewsDetailCommentActivity page) {
        List<String> texts = new ArrayList<>();
        for (NewsCommentBean c : page.adapter.getData()) texts.add(c.content);
        return texts;
    }

    /** The list row showing this text. */
    private static View row(NewsDetailCommentActivity page, String content) {
        // The list is measured and laid out by hand at 1080×4000 so that its rows exist as
        // children to search.
        page.xrv_data.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        page.xrv_data.layout(0, 0, 1080, 4000);
        for (int i = 0; i < page.xrv_data.getChildCount(); i++) {
            View child = page.xrv_data.getChildAt(i);
            TextView text = child.findViewById(R.id.tv_commentContent);
            if (text != null && content.equals(text.getText().toString())) return child;
        }
        // A missing row fails the test instead of returning null.
        throw new AssertionError("no row shows " + content);
    }

    /**
     * First comment whose field equals value, or null; the delete test relies on the null to see
     * the record gone.
     */
    private JSONObject comment(String field, String value) {
        for (Object o : server.data().getJSONArray("comments")) {
            if (value.equals(((JSONObject) o).getString(field))) return (JSONObject) o;
        }
        return null;
    }

    /** The screen the page started last, opened from its intent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls, int requestCode) {
        // Takes the next intent the page started for a result, checks its request code and opens
        // it through open.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return open(cls, started.intent);
    }

    @Test
    public void theCommentPageShowsTheArticlesCommentsFromTheServer() {
        NewsDetailCommentActivity page = openComments();
        // The three comments of article 101, in the order the adapter holds them.
        assertEquals(List.of("Lovely place for a walk.", "When does it open?", "This Saturday."), shown(page));
        assertEquals("Guest Two", ((TextView) row(page, "When does it open?").findViewById(R.id.tv_commentName)).getText().toString());
        // The heading carries the count, 3 here.
        assertEquals("全部评论（3）", page.rtv_commentCount.getText().toString());
        assertEquals("City opens new riverside park", page.rtv_title.getText().toString());
        assertEquals(View.GONE, page.lv_loading.getVisibility());
    }

    @Test
    public void aLikeIsCountedOnceOnTheServer() {
        // 1003 has not liked comment 502, so one like takes its count to 1.
        login("1003");
        NewsDetailCommentActivity page = openComments();
        ImgTextLayout zan = row(page, "When does it open?").findViewById(R.id.itl_zan);
        zan.performClick();
        // Waits for both the server count and the selected state; the row is looked up again
        // because the rebind may put it in a different view.
        waitFor(() -> comment("id", "502").getLongValue("like_count") == 1
                && row(page, "When does it open?").findViewById(R.id.itl_zan).isSelected());
        zan = row(page, "When does it open?").findViewById(R.id.itl_zan);
        assertEquals("1", ((TextView) zan.getChildAt(1)).getText().toString());
        // A second tap on a comment already liked sends no second request: the count stays 1 and
        // liked_by holds 1003 alone.
        zan.performClick();
        waitFor(() -> server.requestCount("comment/like") >= 1);
        assertEquals(1, server.requestCount("comment/like"));
        assertEquals(1, comment("id", "502").getLongValue("like_count"));
        assertEquals(List.of("1003"), comment("id", "502").getJSONArray("liked_by"));
    }

    @Test
    public void deletingOnesOwnCommentRemovesItThereAndOnThePage() {
        login("1001");
        NewsDetailCommentActivity page = openComments();
        // Before any long press the latest dialog is still the guide.
        Dialog guide = ShadowDialog.getLatestDialog();
        row(page, "When does it open?").performLongClick();
        // Long pressing another reader's comment opens no dialog, so the latest dialog is still
        // the guide.
        assertEquals("someone else's comment offers nothing", guide, ShadowDialog.getLatestDialog());
        row(page, "Lovely place for a walk.").performLongClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // The 删除 button confirms the delete.
        findText(ask.getWindow().getDecorView(), "删除").performClick();
        // Waits until record 501 is gone on the server and its row is gone from the page.
        waitFor(() -> comment("id", "501") == null && !shown(page).contains("Lovely place for a walk."));
        assertEquals(List.of("When does it open?", "This Saturday."), shown(page));
        // The heading count drops from 3 to 2.
        assertEquals("全部评论（2）", page.rtv_commentCount.getText().toString());
    }

    @Test
    public void aNewCommentAndAReplyAreStoredAndShowOnRefresh() {
        // As 1002, the test writes a new comment and then replies to 1001's comment.
        login("1002");
        NewsDetailCommentActivity page = openComments();
        click(page.findViewById(R.id.rtv_comment));
        // The write page is started for a result with request code 1.
        NewsReplyNewsDetailActivity write = next(page, NewsReplyNewsDetailActivity.class, 1);
        write.et_content.setText("Great news for runners.");
        write.titleView.getTv_right_one().performClick();
        waitFor(write::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());
        // The stored comment is found by its content and checked for article 101 and account 1002.
        JSONObject written = comment("content", "Great news for runners.");
        assertEquals("101", written.getString("channel_article_id"));
        assertEquals("1002", written.getString("account_id"));

        // Tapping another reader's comment opens the reply page for it, with a hint that names the
        // author.
        row(page, "Lovely place for a walk.").performClick();
        NewsReplyCommentActivity reply = next(page, NewsReplyCommentActivity.class, 1);
        assertEquals("回复Reader One:", reply.et_content.getHint().toString());
        reply.et_content.setText("See you there.");
        reply.titleView.getTv_right_one().performClick();
        waitFor(reply::isFinishing);
        JSONObject replied = comment("content", "See you there.");
        // A reply stores the parent comment's id as parent_id and keeps the same article.
        assertEquals("501", replied.getString("parent_id"));
        assertEquals("101", replied.getString("channel_article_id"));

        // Neither new comment shows before a refresh.
        assertFalse(shown(page).contains("See you there."));
        // startFlashing(true) refreshes the list: 3 + 2 = 5 comments, with the reply and then the
        // new comment first.
        page.xrv_data.startFlashing(true);
        waitFor(() -> shown(page).size() == 5);
        assertEquals(List.of("See you there.", "Great news for runners."), shown(page).subList(0, 2));
        assertEquals("全部评论（5）", page.rtv_commentCount.getText().toString());
    }

    @Test
    public void writingWhileLoggedOutGoesToLoginFirst() {
        NewsDetailCommentActivity page = openComments();
        click(page.findViewById(R.id.rtv_comment));
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        // Logged out, the write tap starts the login route for a result with code 3001 instead of
        // opening the write page.
        assertEquals(3001, login.requestCode);
        assertEquals(page.getString(com.pribevan.main.R.string.loginregister_login_path), login.intent.getDataString());
        // That login intent is also the only one in the plain started list.
        assertEquals(login.intent, shadowOf(page).getNextStartedActivity());
        assertNull(shadowOf(page).getNextStartedActivity());

        login("1001");
        // Delivering RESULT_OK for the login intent lets the page go on to the write page, with
        // code 1 and the article's title.
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, null);
        NewsReplyNewsDetailActivity write = next(page, NewsReplyNewsDetailActivity.class, 1);
        assertEquals("City opens new riverside park", ((TextView) write.findViewById(R.id.rtv_title)).getText().toString());
    }

    /** A tap, its follow-up work run (the bindings' click listeners take the next tap only then). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for a TextView whose text is exactly this one; contentEquals compares the
     * CharSequence as it is.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
