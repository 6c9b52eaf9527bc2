package com.pribevan.xsb.loginregister.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Carries the outcome of the account merge/bind page back to the screen that waits for it (the
 * bind page registers itself while it lives).
 */
public class NetCallbackHelper {

    public interface NetCallback {
        void onResult(Context context, Intent param);
    }

    private static NetCallback callback;

    public static void register(NetCallback netCallback) {
        // Only one listener is kept; a newer registration replaces the older one.
        callback = netCallback;
    }

    public static void unregister(NetCallback netCallback) {
        // Only the current listener can clear the slot, so a page that unregisters late doesn't
        // drop its successor.
        if (callback == netCallback) callback = null;
    }

    /** param's "data" bundle holds merge_result / bind_result. */
    public static void onResult(Context context, Intent param) {
        if (callback != null) callback.onResult(context, param);
    }
}
