package com.pribevan.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.stubserver.StubServer;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the screen tests: the stand-in server fresh from data.json, nobody logged in, and a
 * way to wait for answers that arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() {
        // StubServer.start() comes before reset(), because reset() is called on the instance it
        // returns.
        server = StubServer.start();
        // Every test starts from the server's data.json state, so changes one test makes (a bound
        // phone, a new password) never reach the next.
        server.reset();
        // Tests begin logged out; a test that needs a user calls login.
        XSBCoreApplication.getInstance().setAccount(null);
    }

    /**
     * Runs the main looper, its clock moving on as fast as real time, until the condition holds;
     * fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, because idleFor only moves the looper's clock while
        // network answers come from real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each round moves the looper clock 20 ms, and the sleep below lets about as much real
            // time pass, so the two clocks keep pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            // fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the app in as the server's user with this id. */
    protected Account login(String userId) {
        JSONObject user = null;
        for (Object o : server.data().getJSONArray("users")) {
            if (userId.equals(((JSONObject) o).getString("id"))) user = (JSONObject) o;
        }
        // For an id not in the server's users, user stays null and this throws, so the id must
        // exist.
        Account account = user.toJavaObject(Account.class);
        XSBCoreApplication.getInstance().setAccount(account);
        return account;
    }

    /** The texts of the visible text views under the view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped with everything under it.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // Buttons and edit texts are TextViews too, so their texts are collected, in depth-first
        // order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The visible text view under the view that shows the text, or null. */
    public static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        // The search is depth-first and returns the first match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
