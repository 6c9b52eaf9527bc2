package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;

import com.pribevan.xsb.loginregister.activity.AccountDetailActivity;
import com.pribevan.xsb.loginregister.constant.LoginConstants;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Leaving the bind page without binding.
 */
public class ExitHelper {

    private static final ExitHelper INSTANCE = new ExitHelper();

    public static ExitHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A rebind just closes the page. A first bind that a login page asked for abandons that login:
     * the account without a phone is logged out again.
     */
    public void exitLogin(Activity activity, boolean rebind) {
        String from = activity.getIntent().getStringExtra(LoginConstants.KEY_FROM);
        // A first bind opened from the account detail page keeps the account. Opened from anywhere
        // else, including with no KEY_FROM extra, it logs out.
        if (!rebind && !AccountDetailActivity.class.getCanonicalName().equals(from)) {
            XSBCoreApplication.getInstance().setAccount(null);
        }
        activity.finish();
    }
}
