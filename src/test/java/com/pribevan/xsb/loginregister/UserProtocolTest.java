/*
 * Opens the agreement from the login page's link, checks the page title, and checks that the web
 * view is handed the server's agreement text as HTML data.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.activity.UserProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

public class UserProtocolTest extends LoginScreenTest {

    @Test
    public void theAgreementShowsItsHtml() {
        LoginMainActivity login = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        click(login.findViewById(R.id.tv_protocol));
        UserProtocolActivity page = follow(login, UserProtocolActivity.class).get();
        assertEquals("用户协议及隐私政策", page.titleView.getXsb_title_text().getText().toString());

        // Lets 400 ms of queued main-looper work run before the web view is inspected; the wait
        // below still covers a slower load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webView));
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        // The data passed to loadDataWithBaseURL must equal the agreement string in the server's
        // data.
        assertEquals(server.data().getString("agreement"), web.getLastLoadDataWithBaseURL().data);
    }
}
