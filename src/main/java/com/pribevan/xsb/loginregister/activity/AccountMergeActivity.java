/*
 * Finishes a phone binding from the server's answer, which arrives as the serializable extra
 * "data". If the answer says the phone is bound, the stored account takes the new mobile and the
 * outcome is reported at once. Otherwise a row is shown for each listed account, and tapping one
 * asks the presenter to merge into it. The merge reply, under request code 1, either replaces the
 * stored account and reports or shows the error. report hands a Bundle with its result key set to
 * true to NetCallbackHelper, then closes the screen.
 */
package com.pribevan.xsb.loginregister.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevan.main.R;
import com.pribevan.xsb.loginregister.presenter.AccountMergePresenter;
import com.pribevan.xsb.loginregister.response.LoginResponse;
import com.pribevan.xsb.loginregister.response.MultiAccountResponse;
import com.pribevan.xsb.loginregister.utils.NetCallbackHelper;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;

/**
 * Takes the answer of a phone binding (extra "data"). When the phone is bound the account takes it
 * and the bind page hears bind_result; when another account holds the phone, the user picks the
 * account to keep, the server merges the two and the bind page hears merge_result.
 */
public class AccountMergeActivity extends GeneralNetProcessorActivity<AccountMergePresenter> {

    @Override
    public int layoutId() {
        return R.layout.loginregister_activity_account_merge;
    }

    @Override
    public void initView(final AccountMergePresenter presenter) {
        // The base sets the title view and registers any callback; titleView is used right after,
        // so this call must come first.
        super.initView(presenter);
        titleView.setTitle(getString(com.pribevan.xsb.loginregister.R.string.loginregister_title_merge));
        MultiAccountResponse r = (MultiAccountResponse) getIntent().getSerializableExtra("data");
        // Bound directly: no choice is needed, so no rows are added and the screen closes through
        // report.
        if (r.bind_result) {
            Account account = XSBCoreApplication.getInstance().getAccount();
            account.mobile = r.mobile;
            XSBCoreApplication.getInstance().setAccount(account);
            report("bind_result");
            return;
        }
        ViewGroup accounts = findViewById(R.id.ll_accounts);
        for (final MultiAccountResponse.AccountItem item : r.account_list) {
            // Each row is the platform's one-line list item, inflated without attaching so that it
            // takes the container's layout params when added below.
            TextView row = (TextView) LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_1, accounts, false);
            // The row shows the nickname, followed by two spaces and the mobile when the account
            // has one, or the nickname alone when mobile is null.
            row.setText(item.nick_name + (item.mobile == null ? "" : "  " + item.mobile));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen account's id goes to the merge request, whose reply arrives in
                    // onMerged or onMergeFail.
                    presenter.merge(item.id);
                }
            });
            accounts.addView(row);
        }
    }

    @MvpNetResult(netRequestCode = 1)
    public void onMerged(LoginResponse r) {
        // The merged account from the reply becomes the logged-in account before the bind page is
        // told.
        XSBCoreApplication.getInstance().setAccount(r.account);
        report("merge_result");
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onMergeFail(String msg, int code) {
        // Toast only: the screen stays open so another account can be picked, and since relogin is
        // false a 401 keeps the account.
        generalNetError(code, msg, false, false, true);
    }

    private void report(String result) {
        Bundle data = new Bundle();
        // Only the given key is set, so the receiver tells bind_result from merge_result by which
        // key is present.
        data.putBoolean(result, true);
        NetCallbackHelper.onResult(this, new Intent().putExtra("data", data));
        finish();
    }
}
