/*
 * Exercises each login path from the screens down to the stub server: by password, by SMS code
 * through a deep-link route, and by a third-party sign-in that must then take a phone number, plus
 * refusals of a wrong password or a wrong code. Success is judged by the account held in
 * XSBCoreApplication and, where the page finishes, by RESULT_OK. Failures are judged by the
 * server's message shown as the latest toast, with no account set.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberInputActivity;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends LoginScreenTest {

    @Test
    public void logsInByPassword() {
        LoginMainActivity main = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_password_login));
        LoginPasswordActivity page = follow(main, LoginPasswordActivity.class).get();
        ((EditText) page.findViewById(R.id.et_phonenum)).setText("13800000001");
        ((EditText) page.findViewById(R.id.et_password)).setText("abc12345");
        click(page.findViewById(R.id.btn_login));

        // The page closes itself after a successful login; only then are its result code and the
        // account read.
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("1001", XSBCoreApplication.getInstance().getAccount().id);
        assertEquals("Reader One", XSBCoreApplication.getInstance().getAccount().nick_name);
    }

    @Test
    public void signingInWithWeChatTakesAPhoneAndLogsIn() {
        LoginMainActivity main = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_wechat_login));
        // Before the package is installed, the tap only shows a toast and opens nothing.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package of that name with the shadow package manager, so the second tap
        // passes the installed check and moves on to the bind page.
        shadowOf(main.getPackageManager()).installPackage(weChat);
        click(main.findViewById(R.id.tv_wechat_login));
        BindPhoneNumberActivity bindPage = follow(main, BindPhoneNumberActivity.class).get();
        ((EditText) bindPage.findViewById(R.id.et_phonenum)).setText("13900000007");
        click(bindPage.findViewById(R.id.tv_send_sms));
        BindPhoneNumberInputActivity codePage = follow(bindPage, BindPhoneNumberInputActivity.class).get();
        enterPin((PinEntryView) codePage.findViewById(R.id.pin_entry_view), smsCode("13900000007"));

        // No screen result is read here; the login is done once the application reports a
        // logged-in account.
        waitFor(() -> XSBCoreApplication.getInstance().isLogin());
        assertEquals("13900000007", XSBCoreApplication.getInstance().getAccount().mobile);
        // The new user's passport on the server must begin with LoginConstants.TYPE_WECHAT
        // followed by ":weixin-".
        assertTrue(user(XSBCoreApplication.getInstance().getAccount().id).getString("passport").startsWith(LoginConstants.TYPE_WECHAT + ":weixin-"));
    }

    @Test
    public void logsInBySmsCodeThroughTheLoginRoute() {
        // Builds a view intent from the login-path string resource and limits it to this package,
        // so resolution only considers this app's activities.
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse(XSBCoreApplication.getInstance().getString(R.string.loginregister_login_path)));
        route.setPackage(XSBCoreApplication.getInstance().getPackageName());
        // Checks that the route resolves to LoginMainActivity before starting that activity with
        // the same intent.
        assertEquals(LoginMainActivity.class.getName(), route.resolveActivity(XSBCoreApplication.getInstance().getPackageManager()).getClassName());
        LoginMainActivity page = Robolectric.buildActivity(LoginMainActivity.class, route).setup().get();
        ((EditText) page.findViewById(R.id.et_phonenum)).setText("13800000003");
        click(page.findViewById(R.id.tv_send_sms));
        ((EditText) page.findViewById(R.id.et_sms)).setText(smsCode("13800000003"));
        click(page.findViewById(R.id.btn_login));

        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("1003", XSBCoreApplication.getInstance().getAccount().id);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginPasswordActivity page = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_phonenum)).setText("13800000001");
        ((EditText) page.findViewById(R.id.et_password)).setText("wrong-one");
        click(page.findViewById(R.id.btn_login));

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // On refusal the page stays open and no account is set.
        assertFalse(page.isFinishing());
        assertFalse(XSBCoreApplication.getInstance().isLogin());
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        LoginMainActivity page = Robolectric.buildActivity(LoginMainActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.et_phonenum)).setText("13800000001");
        click(page.findViewById(R.id.tv_send_sms));
        // Picks a code that surely differs from the one issued: if the server's code is "000000"
        // it sends "111111", otherwise it sends "000000".
        String wrong = smsCode("13800000001").equals("000000") ? "111111" : "000000";
        ((EditText) page.findViewById(R.id.et_sms)).setText(wrong);
        click(page.findViewById(R.id.btn_login));

        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(XSBCoreApplication.getInstance().isLogin());
        // A failed attempt leaves the issued code in sms_codes.
        assertTrue(server.data().getJSONObject("sms_codes").containsKey("13800000001"));
    }
}
