/*
 * Keeps a static reference to itself, set in onCreate, and the current account. The account is
 * loaded from private preferences at startup and written back as JSON on every setAccount, so a
 * login outlives a restart. isLogin only tests for a non-null account.
 */
package com.pribevan.xsb_core_net.application;

import android.app.Application;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.pribevan.xsb_core_net.basebean.Account;

/**
 * The application: reachable from anywhere, and the keeper of the logged-in account, which
 * survives a restart.
 */
public class XSBCoreApplication extends Application {

    private static final String PREFS = "xsb_core_account";
    private static XSBCoreApplication instance;
    private Account account;

    public static XSBCoreApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // With no saved string, fastjson yields null for the account, so a fresh install starts
        // logged out.
        account = JSON.parseObject(prefs().getString("account", null), Account.class);
    }

    public Account getAccount() {
        return account;
    }

    /** Null logs out. */
    public void setAccount(Account account) {
        this.account = account;
        prefs().edit().putString("account", account == null ? null : JSON.toJSONString(account)).apply();
    }

    public boolean isLogin() {
        return account != null;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, MODE_PRIVATE);
    }
}
