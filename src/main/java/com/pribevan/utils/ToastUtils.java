package com.pribevan.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        // The application context keeps the toast from holding an activity. A null context or
        // message shows nothing.
        if (context != null && msg != null) Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /** A confirmation that an action went through, shown in the middle of the screen. */
    public static void showSuccessToast(Context context, String msg) {
        if (context == null || msg == null) return;
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
