/*
 * Tests the splash screen in Robolectric against the server's "splash" entry, which a test may
 * edit with put before it launches the activity. launch() builds and sets up the activity, then
 * waits until the start page is visible or the activity is already finishing. nextStarted() waits
 * for the first activity the splash starts, and assertMain() checks that it is the main screen.
 * The main looper is advanced by hand with idleFor, so countdowns, fades and posted work only run
 * when a test lets them.
 */
package com.pribevan.xsb_splash.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testing.AppTest;
import com.pribevan.video.VideoPreloader;
import com.pribevan.xsb_splash.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    /**
     * The main screen is matched by its class name as a string, compared with the component of the
     * started intent.
     */
    private static final String MAIN = "com.pribevan.xsb_main.MainActivity";

    /**
     * This is the first object of the server's "splash" list. Tests put values into it before
     * launch, and their assertions rely on the launched activity reading those values.
     */
    private JSONObject splash() {
        return server.list("splash").getJSONObject(0);
    }

    /** Launches the splash and waits past the logo until the start page shows or the splash ends. */
    private SplashActivity launch() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Both branches are needed: when the server is down, the splash finishes without ever
        // showing rl_splash, so waiting on visibility alone would never end.
        waitFor(() -> activity.rl_splash.getVisibility() == View.VISIBLE || activity.isFinishing());
        return activity;
    }

    /** Waits until the splash starts an activity; returns that intent. */
    private static Intent nextStarted(SplashActivity activity) {
        // peek leaves the intent queued. The get below then removes it, so a later get returns the
        // next started activity, or null if there is none.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertMain(Intent intent) {
        assertEquals(MAIN, intent.getComponent().getClassName());
    }

    @Test
    public void imageShowsWithCountdownThenMainStarts() {
        SplashActivity activity = launch();
        assertEquals(View.VISIBLE, activity.rtv_countdown.getVisibility());
        // The countdown label starts at 3. After one second of looper time it reads 2, and nothing
        // has been started yet.
        assertEquals("跳过 3", activity.rtv_countdown.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2", activity.rtv_countdown.getText().toString());
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // The image loads asynchronously, so the test waits for a drawable before it checks
        // visibility.
        waitFor(() -> activity.civ_ad_image.getDrawable() != null);
        assertEquals(View.VISIBLE, activity.civ_ad_image.getVisibility());

        assertMain(nextStarted(activity));
        assertTrue(activity.isFinishing());
        // After the main screen, nothing else is queued, so the splash started exactly one
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void skipStartsMain() {
        SplashActivity activity = launch();
        activity.rtv_countdown.performClick();
        // The click's effect is posted; idling 500 ms lets it run and start the main screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertMain(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingImageStartsMainAndOpensUrl() {
        SplashActivity activity = launch();
        activity.findViewById(R.id.view_tran).performClick();
        // Latest first: the page of the url, on top of the main screen started before it.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse(splash().getString("url")), web.getData());
        assertMain(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        // Lets the start page's fade-in end: an animation left running stalls later tests' animations.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void preloadedVideoPlaysAndGoesOnAtItsEnd() {
        // A type of 2 is what makes the assertions below find the video view shown and the image
        // gone.
        splash().put("start_page_type", 2);
        // Longer than the video (3 s), so only its end goes on.
        splash().put("duration", 30);
        String url = splash().getString("video_url");
        // The video is preloaded to 100 percent before launch, so the splash finds it already
        // cached.
        VideoPreloader.getInstance().preload(RuntimeEnvironment.getApplication(), url);
        waitFor(() -> VideoPreloader.getInstance().getProgress(RuntimeEnvironment.getApplication(), url) == 100);

        SplashActivity activity = launch();
        assertEquals(View.VISIBLE, activity.video_View.getVisibility());
        assertEquals(View.GONE, activity.civ_ad_image.getVisibility());
        waitFor(() -> activity.video_View.isPlaying());
        // The mute control covers neither the skip countdown nor the preload hint.
        for (View text : new View[]{activity.rtv_countdown, activity.rtv_preload}) {
            Rect mute = new Rect(), shown = new Rect();
            activity.video_View.getPlayerControlView().getCiv_noVoice().getGlobalVisibleRect(mute);
            // A view that is not on screen returns false from getGlobalVisibleRect, and that also
            // passes: only a visible overlap fails.
            assertTrue(!text.getGlobalVisibleRect(shown) || !Rect.intersects(mute, shown));
        }

        assertMain(nextStarted(activity));
        // The main screen came from the video reaching its end, not from the 30 s duration.
        assertTrue(activity.video_View.isPlayingEnd());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoNotPreloadedIsPreloadedAndMainStarts() {
        // The nanoTime query makes a URL that no earlier run has preloaded, so the splash always
        // meets an uncached video.
        String url = server.url("files/video/splash.mp4?launch=" + System.nanoTime());
        splash().put("start_page_type", 2);
        splash().put("video_url", url);

        SplashActivity activity = launch();
        assertMain(nextStarted(activity));
        // Without a preloaded file, the video view stays hidden and the main screen starts
        // directly.
        assertEquals(View.GONE, activity.video_View.getVisibility());
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(SplashActivity.PreloadService.class.getName(), service.getComponent().getClassName());

        // The started service is not run automatically, so the captured intent is handed to the
        // service here. handleIntent runs its work on this thread, and the wait below then
        // confirms that the preload completed.
        Robolectric.buildIntentService(SplashActivity.PreloadService.class, service).create().handleIntent();
        waitFor(() -> VideoPreloader.getInstance().getProgress(activity, url) == 100);
    }

    @Test
    public void serverDownGoesOnToMain() {
        // Every request to the server fails, including the one for the splash list.
        server.failAll(true);
        SplashActivity activity = launch();
        assertMain(nextStarted(activity));
        assertEquals(View.GONE, activity.rl_splash.getVisibility());
        assertTrue(activity.isFinishing());
    }
}
