/*
 * Resets a password through the forgot-password screens, then proves the reset by logging in with
 * the new password. The code and the stored password are read straight from the stub server's
 * data, and the number typed on the login page is carried over to the forgot page.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.loginregister.activity.ResetInputNewPwdActivity;
import com.pribevan.xsb.loginregister.activity.ResetInputSmsActivity;
import com.pribevan.xsb.loginregister.activity.ResetPasswordActivity;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ResetPasswordTest extends LoginScreenTest {

    @Test
    public void resetChangesThePasswordAndTheNewOneLogsIn() {
        LoginPasswordActivity login = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phonenum)).setText("13800000001");
        click(login.findViewById(R.id.tv_forget_password));
        ResetPasswordActivity forgot = follow(login, ResetPasswordActivity.class).get();
        // The number from the login page arrives grouped as 3, 4 and 4 digits, separated by
        // spaces.
        assertEquals("138 0000 0001", ((EditText) forgot.findViewById(R.id.et_phonenum)).getText().toString());
        click(forgot.findViewById(R.id.tv_send_sms));
        ResetInputSmsActivity codePage = follow(forgot, ResetInputSmsActivity.class).get();
        enterPin((PinEntryView) codePage.findViewById(R.id.pin_entry_view), smsCode("13800000001"));
        ResetInputNewPwdActivity newPwd = follow(codePage, ResetInputNewPwdActivity.class).get();
        ((EditText) newPwd.findViewById(R.id.et_password)).setText("new-pass-1");
        click(newPwd.findViewById(R.id.btn_ok));

        // After OK the flow opens the password login page, and by then the server's user record
        // holds the new password as typed.
        LoginPasswordActivity again = follow(newPwd, LoginPasswordActivity.class).get();
        assertEquals("new-pass-1", user("1001").getString("password"));
        ((EditText) again.findViewById(R.id.et_phonenum)).setText("13800000001");
        ((EditText) again.findViewById(R.id.et_password)).setText("new-pass-1");
        click(again.findViewById(R.id.btn_login));
        // Logging in with the new password must close the page and make user 1001 the current
        // account.
        waitFor(again::isFinishing);
        assertEquals("1001", XSBCoreApplication.getInstance().getAccount().id);
    }
}
