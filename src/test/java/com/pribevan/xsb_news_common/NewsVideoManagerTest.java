/*
 * Checks NewsVideoManager, whose single video card moves between pages. A page binds a play button
 * to a picture, and a tap on the picture puts the card into the picture's item. The full-screen
 * button and a back press then move the card between that item and the window's decor view.
 * getInstance hands every test the same manager, so each test ends with resetState. Each test sets
 * the network type through the shadow ConnectivityManager before binding: on Wi-Fi the video plays
 * at once, while on mobile data the card first asks before playing.
 */
package com.pribevan.xsb_news_common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.testing.AppTest;
import com.pribevan.xsb_news.activity.NewsDetailVideoActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * NewsVideoManager's play button on a page with a video picture, playing the stand-in server's
 * sample video (300 KiB, 4687 ms) in the shared card.
 */
public class NewsVideoManagerTest extends AppTest {

    /** A page with a video picture inside its item, and the item's play button and spinner. */
    @SuppressWarnings("rawtypes")
    public static class VideoPage extends BaseActivity implements NewsDetailHost {
        /**
         * The item that holds the picture, the play button and the spinner. The card is expected
         * to be added to it while playing inline.
         */
        FrameLayout item;
        ImageView picture;

        @Override
        public void initView(IBasePresenter presenter) {
            item = new FrameLayout(this);
            FrameLayout pictureFrame = new FrameLayout(this);
            picture = new ImageView(this);
            // The picture's 600 by 338 size matches the width and height passed to bindPlayButton.
            // The inline card takes on that size.
            pictureFrame.addView(picture, new FrameLayout.LayoutParams(600, 338));
            item.addView(pictureFrame);
            ImageView playButton = new ImageView(this);
            playButton.setId(R.id.civ_playButton);
            item.addView(playButton);
            ProgressBar buffering = new ProgressBar(this);
            buffering.setId(R.id.exo_buffering);
            // The buffering spinner starts hidden.
            buffering.setVisibility(View.GONE);
            item.addView(buffering);
            setContentView(item);
        }

        @Override
        public Activity getActivity() {
            // The page is its own NewsDetailHost activity.
            return this;
        }
    }

    /**
     * Share data handed to every bindPlayButton call in these tests.
     */
    private final UMengToolsInit.ShareBean share = new UMengToolsInit.ShareBean("视频", "http://127.0.0.1:8765/share", null, "");

    @Test
    public void thePlayButtonPlaysInTheCardAndTogglesFullScreenAndBack() {
        network(ConnectivityManager.TYPE_WIFI);
        VideoPage page = Robolectric.buildActivity(VideoPage.class).setup().get();
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        NewsVideoManager manager = NewsVideoManager.getInstance();
        // Size 0: the manager asks the server for it.
        manager.bindPlayButton(page.picture, share, server.url("files/video/sample.mp4"), "一段视频", 0, decor, 600, 338, 10, false);

        // Tapping the picture, not the play button, starts playback in the card.
        page.picture.performClick();
        waitFor(() -> manager.videoCard.getParent() == page.item && manager.videoPlayer.isPlaying());
        // 300 × 1024 = 307200 bytes, the sample's size as reported by the server, because the bind
        // passed 0.
        assertEquals(300 * 1024, manager.trafficSize);
        // The shared card outlives the page: it holds no page of its own.
        assertFalse(manager.videoCard.getContext() instanceof Activity);
        // Inline the card keeps the bound size and the top margin of 10 from the bind call.
        assertSize(manager.videoCard, 600, 338, 10);
        assertEquals(View.GONE, manager.videoPlayer.getOverlayFrameLayout().getVisibility());

        // Full screen moves the card into the decor view at MATCH_PARENT in both directions with
        // no top margin. It shows the video's title and asks for sensor landscape.
        manager.videoPlayer.getImg_full().performClick();
        assertSame(decor, manager.videoCard.getParent());
        assertSize(manager.videoCard, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
        assertEquals(View.VISIBLE, manager.titleView.getVisibility());
        assertEquals("一段视频", manager.titleView.getText().toString());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());

        // The first back press leaves full screen and returns true. The card goes back into the
        // item with its inline size and margin 10, and the screen goes back to portrait.
        assertTrue(manager.handleBackPress(page));
        assertSame(page.item, manager.videoCard.getParent());
        assertSize(manager.videoCard, 600, 338, 10);
        assertEquals(View.GONE, manager.titleView.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.getRequestedOrientation());
        // A second back press has no full screen to leave, so it returns false. Playback is not
        // stopped by either press.
        assertFalse(manager.handleBackPress(page));
        assertTrue(manager.videoPlayer.isPlaying());
        manager.resetState();
    }

    @Test
    public void onMobileDataTheCardAsksFirstAndEndsWithTheShareRow() {
        network(ConnectivityManager.TYPE_MOBILE);
        // A package carrying the WeChat share package name is installed, so the end-of-video share
        // row shows the WeChat button. QQ stays hidden because no QQ package is installed.
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = SHARE_MEDIA.WEIXIN.packageName;
        shadowOf(context().getPackageManager()).installPackage(weixin);
        VideoPage page = Robolectric.buildActivity(VideoPage.class).setup().get();
        NewsVideoManager manager = NewsVideoManager.getInstance();
        // The size is passed this time, so the message can state the traffic without asking the
        // server.
        manager.bindPlayButton(page.picture, share, server.url("files/video/sample.mp4"), "一段视频", 300 * 1024,
                (ViewGroup) page.getWindow().getDecorView(), 600, 338, 0, false);

        page.picture.performClick();
        // idle(0) runs the main looper's pending tasks without moving its clock.
        idle(0);
        assertSame(page.item, manager.videoCard.getParent());
        assertEquals(View.VISIBLE, manager.continueView.getVisibility());
        assertEquals(View.VISIBLE, manager.msgView.getVisibility());
        // The message embeds the byte count formatted by Formatter.formatFileSize for this page's
        // context.
        assertEquals("播放会产生" + Formatter.formatFileSize(page, 300 * 1024) + "流量", manager.msgView.getText().toString());
        // On mobile data no player exists until the user taps continue.
        assertNull(manager.videoPlayer.getPlayer());

        manager.continueView.performClick();
        waitFor(() -> manager.videoPlayer.getPlayer() != null && manager.videoPlayer.getPlayer().d() == 3);
        assertTrue(manager.videoPlayer.isPlaying());
        assertEquals(View.GONE, manager.continueView.getVisibility());

        // The clock moves past the sample's 4687 ms length plus a 100 ms margin, so playback
        // completes. The complete layout and the overlay then show.
        idle(4687 + 100);
        View complete = manager.videoCard.findViewById(R.id.ll_complete);
        assertEquals(View.VISIBLE, complete.getVisibility());
        assertEquals(View.VISIBLE, manager.videoPlayer.getOverlayFrameLayout().getVisibility());
        View weixinButton = manager.videoCard.findViewById(R.id.itl_share_weiXin);
        assertEquals(View.VISIBLE, weixinButton.getVisibility());
        assertEquals(View.GONE, manager.videoCard.findViewById(R.id.itl_share_QQ).getVisibility());
        weixinButton.performClick();
        // The share stand-in has no share service behind it: a share ends as cancelled.
        assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
        manager.resetState();
    }

    @Test
    public void closingAnotherVideoPageKeepsThePlayingCard() {
        network(ConnectivityManager.TYPE_WIFI);
        // Another video page is opened for article 116 from channel ch1, then paused and stopped
        // before this page plays.
        ActivityController<NewsDetailVideoActivity> other = Robolectric.buildActivity(NewsDetailVideoActivity.class,
                new Intent().putExtra("id", "116").putExtra("from_channel", "ch1")).setup();
        waitFor(() -> other.get().article != null);
        other.pause().stop();
        VideoPage page = Robolectric.buildActivity(VideoPage.class).setup().get();
        NewsVideoManager manager = NewsVideoManager.getInstance();
        manager.bindPlayButton(page.picture, share, server.url("files/video/sample.mp4"), "一段视频", 300 * 1024,
                (ViewGroup) page.getWindow().getDecorView(), 600, 338, 0, false);
        page.picture.performClick();
        waitFor(() -> manager.videoCard.getParent() == page.item && manager.videoPlayer.isPlaying());

        // Destroying that other page must leave the card in this page's item, still playing.
        other.destroy();
        assertSame(page.item, manager.videoCard.getParent());
        assertTrue(manager.videoPlayer != null && manager.videoPlayer.isPlaying());
        manager.resetState();
    }

    private static void assertSize(View view, int width, int height, int topMargin) {
        // The card's layout params must be MarginLayoutParams, or the cast fails.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(width, lp.width);
        assertEquals(height, lp.height);
        assertEquals(topMargin, lp.topMargin);
    }

    private static Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets a connected active network of the given type, which the manager reads when the
        // picture is tapped.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
