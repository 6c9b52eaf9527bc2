/*
 * Drives the community video feed activity under Robolectric against the test server's data. It
 * checks the first page's texts, playback in the one shared player, swiping, likes, loading the
 * next page, the comment link, the error retry and waiting for consent on mobile data. open builds
 * the activity while holding the server's lock. The helpers reach the feed fragment, find its
 * pages by their position tag and read their views. swipeUp feeds raw touch events and timed
 * frames to the pager. The network type is set before the page opens, with wifi as the default.
 */
package com.pribevan.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testing.AppTest;
import com.pribevan.video.VideoPlayerView;
import com.pribevan.xsb_news.activity.NewsDetailCommentActivity;
import com.pribevan.xsb_news.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

public class CommunityVideoTest extends AppTest {

    private CommunityVideoActivity activity;
    private ActivityController<CommunityVideoActivity> controller;

    @Before
    public void onWifi() {
        // Every test starts on connected wifi; the mobile-data test replaces that before it opens
        // the page.
        network(ConnectivityManager.TYPE_WIFI);
    }

    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow makes ConnectivityManager report this as the active, connected network of the
        // given type.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Opens the page. The server holds its answer until the page has been laid out, as on a
     * device, where the first frame comes long before the backend answers.
     */
    private void open() {
        synchronized (server) {
            // setup runs create, start and resume, so the page exists and is resumed before the
            // lock is let go.
            controller = Robolectric.buildActivity(CommunityVideoActivity.class).setup();
            activity = controller.get();
            // One 100 ms step of the main looper runs the first posted work while the server is
            // still held.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private CommunityVideoViewPagerFragment feed() {
        // The feed fragment sits directly in the activity's content view, so it is looked up by
        // android.R.id.content.
        return (CommunityVideoViewPagerFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private int count() {
        return feed().adapter.getCount();
    }

    private View page(int position) {
        // Pages carry their position as their tag, so only pages the pager currently holds are
        // found; any other position gives null.
        return feed().vvp_video.findViewWithTag(position);
    }

    private String text(int position, int id) {
        return ((TextView) page(position).findViewById(id)).getText().toString();
    }

    /** The text of a like / comment / share button. */
    private String buttonText(int position, int id) {
        // Reads child 1 of the button's group as its label.
        return ((TextView) ((ViewGroup) page(position).findViewById(id)).getChildAt(1)).getText().toString();
    }

    private VideoPlayerView player() {
        // One player is kept by the controller singleton and moved between pages, so it is read
        // from there and not from a page.
        return CommunityVideoController.getInstance().playerView;
    }

    /** The shared player sits on that page and plays the url. */
    private boolean plays(int position, String url) {
        VideoPlayerView player = player();
        // All four checks must pass: a page exists at that position, the player hangs in that
        // page's video container, the player's path is the url, and it is playing. A page that is
        // missing counts as not playing.
        return player != null && page(position) != null && player.getParent() == page(position).findViewById(R.id.fl_videoContent)
                && url.equals(player.getPath()) && player.isPlaying();
    }

    private JSONObject thread(String id) {
        // Reads the server's live thread record, so the tests see what the server stored, for
        // example after a like; returns null when no thread has the id.
        for (Object o : server.data().getJSONObject("community").getJSONArray("threads")) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }

    /** A finger pushing the current video up and away. */
    private void swipeUp() {
        View pager = feed().vvp_video;
        // The drag runs from 80% to 20% of the pager's height, at its horizontal centre; on a 1000
        // px pager that is from 800 to 200.
        float x = pager.getWidth() / 2f, from = pager.getHeight() * 0.8f, to = pager.getHeight() * 0.2f;
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, split the distance evenly: move i is at from + (to - from) *
            // i / 10, so move 5 is at 500 on a 1000 px pager.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // The finger lifts 110 ms after touching down, at the end point.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        // The display's frames, each moving the pager's settling scroll on.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Forty 16 ms frames give the pager about 640 ms to settle.
            pager.computeScroll();
        }
    }

    @Test
    public void theFeedShowsTheForumsVideosAndPlaysTheFirst() {
        open();
        // The adapter's data stays null until the feed's first page arrives.
        waitFor(() -> feed().adapter.getData() != null);
        // The first page holds ten threads. The second thread has no title, so its title view is
        // gone, and the loading view is hidden.
        assertEquals(10, count());
        assertEquals("Lin Hao", text(0, R.id.rtv_name));
        assertEquals("Morning on the river", text(0, R.id.rtv_title));
        assertEquals("Fishing boats head out before sunrise.", text(0, R.id.rtv_content));
        assertEquals("3", buttonText(0, R.id.itl_zan));
        assertEquals("评论", buttonText(0, R.id.itl_pingLun));
        assertEquals(View.GONE, page(1).findViewById(R.id.rtv_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadView).getVisibility());
        // On wifi the first thread's video starts with no tap.
        waitFor(() -> plays(0, thread("t1").getString("video_url")));
    }

    @Test
    public void swipingToTheNextVideoPlaysItInTheSharedPlayer() {
        open();
        waitFor(() -> plays(0, thread("t1").getString("video_url")));
        VideoPlayerView shared = player();
        swipeUp();
        waitFor(() -> plays(1, thread("t2").getString("video_url")));
        assertEquals(1, feed().vvp_video.getCurrentItem());
        // The swipe moves the same player instance to the next page, which leaves page 0's video
        // container empty.
        assertTrue(shared == player());
        assertEquals(0, ((ViewGroup) page(0).findViewById(R.id.fl_videoContent)).getChildCount());
    }

    @Test
    public void leavingRightAfterARefreshIsSafe() {
        open();
        waitFor(() -> feed().adapter.getData() != null);
        Object loaded = feed().adapter.getData();
        // A refresh swaps in a new data object. The page is then torn down at once and the looper
        // runs 2 s of pending work, so the test passes if nothing throws.
        feed().notifyFragmentFlash();
        waitFor(() -> feed().adapter.getData() != loaded);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
    }

    @Test
    public void aLikeIsKeptByTheServer() {
        // Logged in as 1001, so the like is recorded against that id.
        login("1001");
        open();
        waitFor(() -> feed().adapter.getData() != null);
        View zan = page(0).findViewById(R.id.itl_zan);
        zan.performClick();
        waitFor(() -> zan.isSelected());
        assertEquals("4", buttonText(0, R.id.itl_zan));
        // The server's record goes from 3 likes to 4 and lists 1001, and the loaded thread is
        // marked as liked.
        assertEquals(4, thread("t1").getIntValue("like_count"));
        assertTrue(thread("t1").getJSONArray("liked_by").contains("1001"));
        assertTrue(feed().adapter.getData().get(0).is_like);
    }

    @Test
    public void nearingTheEndLoadsTheNextPage() {
        open();
        waitFor(() -> feed().adapter.getData() != null);
        // Eight swipes bring the pager to item 8 of the first ten. The test then expects two more
        // threads from a second list request, making 12.
        for (int i = 1; i <= 8; i++) {
            swipeUp();
            // The loop variable changes, so it is copied to an effectively final local for the
            // lambda.
            int page = i;
            waitFor(() -> feed().vvp_video.getCurrentItem() == page);
        }
        waitFor(() -> count() == 12);
        assertEquals("Boats coming home", feed().adapter.getData().get(11).thread_title);
        assertEquals(2, server.requestCount("forum/thread/video_list"));
    }

    @Test
    public void theCommentButtonOpensTheThreadsComments() {
        open();
        waitFor(() -> feed().adapter.getData() != null);
        page(0).findViewById(R.id.itl_pingLun).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent carries the comment page's route string as its data and resolves to
        // NewsDetailCommentActivity; it passes the thread id t1 and a TYPE_KEY of 1.
        assertEquals(activity.getString(R.string.NewsDetailCommentActivity), started.getDataString());
        assertEquals(NewsDetailCommentActivity.class.getName(), started.resolveActivity(activity.getPackageManager()).getClassName());
        assertEquals("t1", started.getStringExtra("id"));
        assertEquals(1, started.getIntExtra("TYPE_KEY", 0));
    }

    @Test
    public void aServerFailureShowsTheErrorAndRetryLoads() {
        // While every request fails, the page shows its retry label inside loadView and has no
        // data. Clearing the failure and clicking the label loads the ten threads and plays the
        // first.
        server.failAll(true);
        open();
        ViewGroup loading = activity.findViewById(R.id.loadView);
        // The label is found by its text, by walking loadView's tree, and must be visible, not
        // merely present.
        waitFor(() -> findText(loading, "点击重试") != null && findText(loading, "点击重试").getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(feed().adapter.getData() == null);
        TextView retry = findText(loading, "点击重试");
        server.failAll(false);
        retry.performClick();
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(10, count());
        waitFor(() -> plays(0, thread("t1").getString("video_url")));
    }

    @Test
    public void onMobileDataTheVideoWaitsForConsent() {
        // Set before open, so the page sees mobile data from its first check.
        network(ConnectivityManager.TYPE_MOBILE);
        open();
        waitFor(() -> feed().adapter.getData() != null);
        // The overlay fades in to full opacity. Its message mentions 307, and the player stays
        // stopped until the continue button is clicked.
        waitFor(() -> page(0).findViewById(R.id.ll_videoExtra).getAlpha() == 1f);
        assertTrue(text(0, R.id.rtv_message).contains("307"));
        assertFalse(player().isPlaying());
        page(0).findViewById(R.id.rtv_VideoContinue).performClick();
        waitFor(() -> plays(0, thread("t1").getString("video_url")));
    }

    @Test
    public void theFinishButtonClosesThePage() {
        open();
        activity.findViewById(R.id.rtv_finish).performClick();
        // isFinishing is already true right after the click, with no looper step.
        assertTrue(activity.isFinishing());
    }

    private static TextView findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A depth-first search that returns the first match in child order, or null if there
            // is none. contentEquals compares with any CharSequence, so styled text matches as
            // well.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return (TextView) child;
            if (child instanceof ViewGroup) {
                TextView found = findText((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
