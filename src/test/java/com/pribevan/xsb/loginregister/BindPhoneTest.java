/*
 * Walks the phone-binding screens as a logged-in user and checks the mobile number both in the
 * stub server's user record and in the app's current account. bind chains the account page, the
 * number page and the code page through follow, reads the code the server stored for that number,
 * and ends by handing the bind page its own restart intent.
 */
package com.pribevan.xsb.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.activity.AccountMergeActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberInputActivity;
import com.pribevan.xsb.loginregister.widget.PinEntryView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class BindPhoneTest extends LoginScreenTest {

    @Test
    public void bindingANewPhoneStoresItOnTheServer() {
        login("1002");
        ActivityController<AccountDetailActivity> detail = Robolectric.buildActivity(AccountDetailActivity.class).setup();
        bind(detail.get(), "13900000002");

        // Both the server's record and the in-memory account must carry the new number.
        assertEquals("13900000002", user("1002").getString("mobile"));
        assertEquals("13900000002", XSBCoreApplication.getInstance().getAccount().mobile);
    }

    @Test
    public void aPhoneBoundToAnotherAccountIsRefused() {
        login("1001");
        AccountDetailActivity detail = Robolectric.buildActivity(AccountDetailActivity.class).setup().get();
        click(detail.findViewById(R.id.tv_bind_phone));
        BindPhoneNumberActivity bindPage = follow(detail, BindPhoneNumberActivity.class).get();
        ((EditText) bindPage.findViewById(R.id.et_phonenum)).setText("13800000003");
        click(bindPage.findViewById(R.id.tv_send_sms));

        // Waits for a toast rather than for a new screen, because a refused number opens nothing.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        // No code page was started, and the server still holds the account's original number.
        assertNull(shadowOf(bindPage).getNextStartedActivity());
        assertEquals("13800000001", user("1001").getString("mobile"));
    }

    @Test
    public void rebindingFromTheAccountPageChangesThePhone() {
        login("1001");
        ActivityController<AccountDetailActivity> detail = Robolectric.buildActivity(AccountDetailActivity.class).setup();
        assertEquals("手机号：13800000001", ((TextView) detail.get().findViewById(R.id.tv_phone)).getText().toString());
        bind(detail.get(), "13900000009");
        // Pausing and resuming runs the page's resume pass; only after it is the phone label
        // expected to show the new number.
        detail.pause().resume();

        assertEquals("13900000009", user("1001").getString("mobile"));
        assertEquals("手机号：13900000009", ((TextView) detail.get().findViewById(R.id.tv_phone)).getText().toString());
    }

    /** Account page -> bind page -> code page -> the binding's answer, back to the account page. */
    private void bind(AccountDetailActivity detail, String phone) {
        click(detail.findViewById(R.id.tv_bind_phone));
        ActivityController<BindPhoneNumberActivity> bindPage = follow(detail, BindPhoneNumberActivity.class);
        ((EditText) bindPage.get().findViewById(R.id.et_phonenum)).setText(phone);
        click(bindPage.get().findViewById(R.id.tv_send_sms));
        BindPhoneNumberInputActivity codePage = follow(bindPage.get(), BindPhoneNumberInputActivity.class).get();
        // The code is read from the server's sms_codes entry for this number, so no real message
        // is needed.
        enterPin((PinEntryView) codePage.findViewById(R.id.pin_entry_view), smsCode(phone));
        follow(codePage, AccountMergeActivity.class);

        // The bind page restarts itself (singleTask) with the outcome, and closes.
        Intent outcome = shadowOf(bindPage.get()).getNextStartedActivity();
        // Delivers that intent to the same bind-page instance as a new intent, the way a
        // singleTask activity receives it, then waits for the page to finish.
        bindPage.newIntent(outcome);
        waitFor(bindPage.get()::isFinishing);
    }
}
