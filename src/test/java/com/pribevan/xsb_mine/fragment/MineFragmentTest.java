/*
 * Hosts the mine tab fragment in a plain FragmentActivity and checks it both logged out and logged
 * in. Logged out, it shows the nickname hint, makes no account detail request and sends an entry
 * tap to the login route. After login, pausing and resuming the host opens the entry that was
 * tapped. Logged in, the header shows the account record as the server holds it at that moment.
 */
package com.pribevan.xsb_mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.testing.AppTest;
import com.pribevan.xsb_mine.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MineFragmentTest extends AppTest {

    /**
     * Kept so that nextStarted can read the intents the host started, and so that the test can
     * pause and resume it.
     */
    private ActivityController<FragmentActivity> host;

    /** The mine tab as the tab bar shows it: in an activity, resumed. */
    private MineFragment_3_3_0 showTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment_3_3_0 tab = new MineFragment_3_3_0();
        // commitNow attaches the fragment at once, so its views exist when showTab returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private Intent nextStarted() {
        return shadowOf(host.get()).getNextStartedActivity();
    }

    @Test
    public void loggedOutShowsTheLoginPromptAndAnEntryGoesOnAfterLogin() {
        MineFragment_3_3_0 tab = showTab();
        waitFor(() -> tab.mFunctionSwitcher != null);
        assertEquals(tab.getString(R.string.xsb_mine_nickname_hint), tab.mTvNickname.getText().toString());
        assertEquals(View.GONE, tab.mStateView.getVisibility());
        // Logged out, the tab asks the server nothing about the account.
        assertEquals(0, server.requestCount("user_mumber/account_detail"));

        tab.findViewById(R.id.tv_comment).performClick();
        assertEquals(tab.getString(R.string.loginregister_login_path), nextStarted().getDataString());
        // Only the login route is started, nothing after it.
        assertNull(nextStarted());

        // The login page closes logged in: the tab shows again and opens my comments.
        login("1001");
        // Pausing and resuming the host plays the return from the login page; the comment entry
        // tapped earlier then opens.
        host.pause().resume();
        Intent[] started = new Intent[1];
        // started is a one-cell array so that the lambda can keep the intent it finds.
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(tab.getString(R.string.xsb_mine_activity_MineCommentActivity), started[0].getDataString());
        assertEquals(-1, tab.mLoginFor);
    }

    @Test
    public void loggedInShowsTheAccountTheServerHolds() {
        login("1001");
        JSONObject user = (JSONObject) server.list("users").get(0);
        // The nickname is changed on the server before the tab shows, so the header must read it
        // from the server.
        user.put("nick_name", "Reader Renamed");
        MineFragment_3_3_0 tab = showTab();
        waitFor(() -> tab.mFunctionSwitcher != null);
        assertEquals("Reader Renamed", tab.mTvNickname.getText().toString());
        assertEquals("Lv3 Regular", tab.mTvGrade.getText().toString());
        // The grade's parent row is shown along with the grade.
        assertEquals(View.VISIBLE, ((View) tab.mTvGrade.getParent()).getVisibility());
        // The integral 128 is formatted through the xsb_mine_integral string.
        assertEquals(tab.getString(R.string.xsb_mine_integral, 128), tab.mTvIntegral.getText().toString());
        // One notice is unread.
        assertEquals(View.VISIBLE, tab.mMessageRedDot.getVisibility());

        tab.mTvNickname.performClick();
        assertEquals(tab.getString(R.string.loginregister_account_detail_path), nextStarted().getDataString());
        // ButterKnife takes clicks again once the main looper runs.
        shadowOf(getMainLooper()).idle();
    }
}
