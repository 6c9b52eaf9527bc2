package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testing.AppTest;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Helpers of the login screen tests: tapping like a user (not faster than the screens' click
 * guard allows), following a screen to the one it opens, and reading the server's state.
 */
public abstract class LoginScreenTest extends AppTest {

    protected static void click(View view) {
        // One second of looper time before each tap, so the screens' click guard does not drop it
        // as a repeated tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    protected static void enterPin(PinEntryView pin, String code) {
        ((EditText) pin.getChildAt(pin.getChildCount() - 1)).setText(code);
    }

    /** Waits for the activity to open another screen, checks the intent leads to cls, and starts it. */
    protected static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
        // A one-slot array lets the lambda keep the intent, because getNextStartedActivity removes
        // each intent it returns.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(next[0].resolveActivity(from.getPackageManager()));
        assertEquals(cls.getName(), next[0].resolveActivity(from.getPackageManager()).getClassName());
        return Robolectric.buildActivity(cls, next[0]).setup();
    }

    /** The code the server "sent" to the phone. */
    protected String smsCode(String phone) {
        // The code is stored by a background request, so this waits for both the map and the
        // phone's entry.
        waitFor(() -> server.data().getJSONObject("sms_codes") != null && server.data().getJSONObject("sms_codes").getString(phone) != null);
        return server.data().getJSONObject("sms_codes").getString(phone);
    }

    protected JSONObject user(String id) {
        for (Object o : server.data().getJSONArray("users")) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        // Returns null for an id not in the server's users.
        return null;
    }
}
