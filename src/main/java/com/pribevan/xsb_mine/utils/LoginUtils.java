package com.pribevan.xsb_mine.utils;

import android.support.v4.app.Fragment;

import com.pribevan.utils.ViewUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The login check of the mine tab.
 */
public class LoginUtils {

    /** The request code the login page is opened with. */
    public static final int REQUEST_LOGIN = 1100;

    /** True when logged in; otherwise, with goLogin, the login page opens over the fragment. */
    public static boolean isLoggedIn(Fragment fragment, boolean goLogin) {
        if (XSBCoreApplication.getInstance().isLogin()) return true;
        // A detached fragment has no activity, so no login page opens then; false is returned
        // either way.
        if (goLogin && fragment.getActivity() != null) ViewUtils.checkLogin(fragment.getActivity(), REQUEST_LOGIN);
        return false;
    }
}
