/*
 * Hides the soft keyboard on a touch-down that lands outside the focused EditText, by testing the
 * touch's raw coordinates against the field's global visible rectangle.
 */
package com.pribevan.xsb.loginregister.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Hides the soft keyboard when the user touches outside the field that has the focus.
 */
public class KeyboardUtils {

    public static void hideKeyboardIfOutside(View focus, MotionEvent ev, Activity activity) {
        if (ev.getAction() != MotionEvent.ACTION_DOWN || !(focus instanceof EditText)) return;
        Rect rect = new Rect();
        focus.getGlobalVisibleRect(rect);
        // Raw coordinates are not relative to the field, like the global rectangle; a touch inside
        // keeps the keyboard open.
        if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
