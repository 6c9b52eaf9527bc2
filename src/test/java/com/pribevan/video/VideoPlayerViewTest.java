/*
 * Drives a VideoPlayerView inside a bare Robolectric activity against the stub server's video
 * routes, checking its state callbacks, playback position and controls. showPlayer builds the view
 * before each test and records every state and error callback, in order, into states and errors,
 * which the tests read through last() and waitFor. Time moves in two ways: waitFor sleeps real
 * time while idling the main looper so network loads can finish, while idle only advances the
 * looper clock, which steps playback by exact amounts once the media is loaded.
 */
package com.pribevan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.pribevan.stubserver.StubServer;
import com.pribevan.testing.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A VideoPlayerView on a screen playing the stand-in server's sample video (300 KiB, so 4687 ms
 * at the player's 64 KiB a second).
 */
public class VideoPlayerViewTest extends AppTest {

    /**
     * Length the player should report for the 300 KiB sample: 300*1024*1000 / (64*1024) =
     * 307,200,000 / 65,536 = 4687 ms, since long division drops the .5.
     */
    private static final long DURATION_MS = 300 * 1024 * 1000L / (64 * 1024);

    private Activity activity;
    private VideoPlayerView player;
    /**
     * Every playback state the listener reported, oldest first; tests clear it before waiting for
     * a fresh STATE_PLAY so that an earlier one cannot satisfy the wait.
     */
    private final List<Integer> states = new ArrayList<>();
    private final List<ExoPlaybackException> errors = new ArrayList<>();

    @Before
    public void showPlayer() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new VideoPlayerView(activity, null);
        activity.setContentView(player);
        player.setVideoInfoListener(new VideoPlayerView.VideoInfoListener() {
            @Override
            public void onStateChanged(int playbackState, VideoPlayerView view) {
                states.add(playbackState);
            }

            @Override
            public void onPlayerError(ExoPlaybackException error, VideoPlayerView view) {
                errors.add(error);
            }

            @Override
            public void onFirstFrameRendered(VideoPlayerView view) {
            }
        });
    }

    @Test
    public void playsAVideoFromTheServerAndReportsPlayPauseAndEnd() {
        player.play(server.url("files/video/sample.mp4"));
        waitFor(() -> states.contains(VideoPlayerView.STATE_PLAY));
        assertTrue(player.isPlaying());
        assertEquals(DURATION_MS, player.getPlayer().getDuration());

        // Advancing the looper clock by one second should move playback by about one second,
        // within the 50 ms tolerance.
        idle(1000);
        assertEquals(1000, player.getPlayer().getCurrentPosition(), 50);
        player.pause();
        idle(0);
        assertEquals(VideoPlayerView.STATE_PAUSE, last());
        assertFalse(player.isPlaying());
        long paused = player.getPlayer().getCurrentPosition();
        idle(2000);
        assertEquals(paused, player.getPlayer().getCurrentPosition());

        player.play();
        idle(0);
        assertEquals(VideoPlayerView.STATE_PLAY, last());
        // Idles past what is left of the video (full duration minus the paused position) plus 100
        // ms, so the end state is surely reached.
        idle(DURATION_MS - paused + 100);
        assertEquals(VideoPlayerView.STATE_END, last());
        assertTrue(player.isPlayingEnd());
        assertEquals(View.VISIBLE, player.getPlayerControlView().getExo_replay().getVisibility());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void replayStartsOverAndMuteSilences() {
        player.play(server.url("files/video/sample.mp4"));
        waitFor(() -> states.contains(VideoPlayerView.STATE_PLAY));

        ImageView mute = player.getPlayerControlView().getCiv_noVoice();
        // Three taps toggle the volume to 0, then 1, then 0, leaving the player muted for the rest
        // of the test.
        mute.performClick();
        assertEquals(0f, player.getVolume(), 0f);
        mute.performClick();
        assertEquals(1f, player.getVolume(), 0f);
        mute.performClick();

        idle(DURATION_MS + 100);
        assertEquals(VideoPlayerView.STATE_END, last());
        // Cleared so the wait below only sees the STATE_PLAY caused by the replay tap.
        states.clear();
        player.getPlayerControlView().getExo_replay().performClick();
        waitFor(() -> states.contains(VideoPlayerView.STATE_PLAY));
        assertTrue(player.isPlaying());
        assertEquals(0, player.getPlayer().getCurrentPosition(), 50);
        assertEquals(View.GONE, player.getPlayerControlView().getExo_replay().getVisibility());
        // Still muted after the replay, as the mute control shows.
        assertEquals(0f, player.getVolume(), 0f);
    }

    @Test
    public void anotherPathOnTheSamePlayerPlaysThatVideo() {
        // Serves 128 KiB of zero bytes as video/mp4; at 64 KiB a second the player should report
        // 128*1024*1000 / 65,536 = 2000 ms.
        server.route("test/short.mp4", req -> new StubServer.Raw(200, "video/mp4", new byte[128 * 1024]));
        player.play(server.url("files/video/sample.mp4"));
        waitFor(() -> states.contains(VideoPlayerView.STATE_PLAY));
        states.clear();
        // prepare switches the same player to a new URL; a duration of 2000 ms rather than 4687 ms
        // shows that the second video was loaded.
        player.prepare(server.url("test/short.mp4"));
        waitFor(() -> states.contains(VideoPlayerView.STATE_PLAY));
        assertEquals(2000, player.getPlayer().getDuration());
    }

    @Test
    public void asAPagerItemItsVideoFillsIt() {
        player.setViewPagerItem(true);
        // Exact 300 by 200 specs and a matching layout, so in pager-item mode the inner player
        // view is expected to take the whole area.
        player.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        player.layout(0, 0, 300, 200);
        assertEquals(300, player.getPv_playerView().getWidth());
        assertEquals(200, player.getPv_playerView().getHeight());
    }

    @Test
    public void tappingHiddenControlsShowsThem() {
        VideoPlayerControlView controls = new VideoPlayerControlView(activity, null);
        player.getPv_playerView().setControlView(controls);
        // Starts from hidden, so the first tap must show the controls and the second must hide
        // them again.
        controls.hide();
        player.getPv_playerView().performClick();
        assertTrue(controls.isVisible());
        assertEquals(View.VISIBLE, controls.getVisibility());
        player.getPv_playerView().performClick();
        assertFalse(controls.isVisible());
    }

    @Test
    public void aPreloadedVideoPlaysFromTheCache() {
        // A video of its own, so no other test finds it cached, and the server counts its requests.
        server.route("test/preloaded.mp4", req -> new StubServer.Raw(200, "video/mp4", new byte[300 * 1024]));
        String url = server.url("test/preloaded.mp4");
        VideoPreloader preloader = VideoPreloader.getInstance();
        preloader.preload(activity, url);
        waitFor(() -> preloader.getProgress(activity, url) == 100);
        // The preloader made one request; the count is still one after playback below, showing
        // that playback read the cached bytes.
        assertEquals(1, server.requestCount("test/preloaded.mp4"));

        player.play(url);
        // Also stops on an error, so a failed load ends the wait at once and fails on the assert
        // below instead of timing out.
        waitFor(() -> states.contains(VideoPlayerView.STATE_PLAY) || !errors.isEmpty());
        assertTrue(errors.isEmpty());
        assertEquals(DURATION_MS, player.getPlayer().getDuration());
        assertEquals(1, server.requestCount("test/preloaded.mp4"));
    }

    /**
     * Most recent state; only called after a wait has seen a state, because on an empty list
     * get(-1) throws.
     */
    private int last() {
        return states.get(states.size() - 1);
    }

    /**
     * Steps the main looper's clock by ms and runs whatever falls due, without sleeping in real
     * time; idle(0) runs only what is due now.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
