/*
 * Converts dp to whole pixels by the display density, rounded (10 dp at density 2.75 gives 28),
 * and reads the screen width in pixels.
 */
package com.pribevan.utils;

import android.content.Context;

/**
 * Screen sizes and dp to pixels.
 */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
