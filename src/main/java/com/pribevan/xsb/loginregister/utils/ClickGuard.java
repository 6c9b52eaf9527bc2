package com.pribevan.xsb.loginregister.utils;

import android.os.SystemClock;

/**
 * Ignores a second tap that follows the last one within half a second.
 */
public class ClickGuard {

    private static final long INTERVAL = 500;
    private static long lastClick;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long since = now - lastClick;
        // Taps 1 to 499 ms apart are swallowed. A swallowed tap leaves lastClick as it was, so
        // steady tapping can't stretch the window.
        if (since > 0 && since < INTERVAL) return true;
        lastClick = now;
        return false;
    }
}
