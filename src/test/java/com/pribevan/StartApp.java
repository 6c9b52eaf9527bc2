package com.pribevan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pribevan.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start (README, "Start"): runs the app as Android would, with the stand-in server, from its
 * launcher intent on, following the screens it starts, and saves what shows at the end as
 * target/screens/start.png, then, on the main screen, each tab as tab-N.png. Run it with:
 * mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** How long the app runs, in seconds of its clock. */
    private static final int SECONDS = 8;

    @Test
    public void start() throws Exception {
        // The stub server is started and reset before the app makes its first request.
        StubServer.start().reset();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher activity is found as Android would find it, from MAIN and LAUNCHER in this
        // package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // With no launcher activity, resolveActivity gives null and the test fails here.
        ActivityInfo info = context.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        Activity shown = launch(launcher.setClassName(info.packageName, info.name));
        // Steps of 100 ms of looper time, SECONDS * 10 of them: 8 seconds gives 80 steps.
        for (int i = 0; i < SECONDS * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The network and image loads run on their own threads, in real time.
            Thread.sleep(20);
            // Reading the next started activity also removes it, so each start is followed once.
            Intent next = shadowOf(shown).getNextStartedActivity();
            // Only starts of classes on the classpath are followed. Others, and intents without a
            // component, leave the current screen in place.
            if (next != null && next.getComponent() != null && exists(next.getComponent().getClassName())) {
                shown = launch(next);
            }
        }
        // The last screen followed is the one saved.
        save(shown.getWindow().getDecorView(), new File("target/screens/start.png"));
        // On the main screen: each tab in turn, as it shows its content.
        android.widget.RadioGroup tabs = shown.findViewById(com.pribevan.xsb_main.R.id.rgMain_navigation);
        for (int t = 0; tabs != null && t < tabs.getChildCount(); t++) {
            tabs.getChildAt(t).performClick();
            // Three seconds of app time for the tab to show its content.
            run(3);
            save(shown.getWindow().getDecorView(), new File("target/screens/tab-" + t + ".png"));
        }
    }

    /** Lets the app run for some seconds of its clock, its network threads in real time. */
    private static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume and makes it visible, so its
        // window is laid out and has a size to draw.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static boolean exists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static void save(View view, File file) throws IOException {
        // A view not yet laid out has a width or height of zero, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // mkdirs does nothing when the folder already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
