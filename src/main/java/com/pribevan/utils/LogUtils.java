/*
 * Writes debug lines to the Android log under the given tag or LogUtils; a null message logs as
 * "null".
 */
package com.pribevan.utils;

import android.util.Log;

/**
 * Debug lines in the app's log.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
