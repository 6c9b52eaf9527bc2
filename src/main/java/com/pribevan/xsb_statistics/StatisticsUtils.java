package com.pribevan.xsb_statistics;

import android.util.Log;

/**
 * Sends statistics events. There is no analytics server, so an event goes to the app's log
 * (tag "Statistics") and no further.
 */
public class StatisticsUtils {

    private static final String TAG = "Statistics";

    public static void trackEvent(StatisticsBuilder builder) {
        // A null builder is dropped without logging.
        if (builder != null) Log.i(TAG, builder.toString());
    }

    public static void trackPageStart(StatisticsBuilder builder) {
        if (builder != null) Log.i(TAG, "page start " + builder);
    }

    /** The page-stay event, with the time since start. */
    public static void trackPageEnd(StatisticsBuilder builder, long start) {
        // Stay is now minus start in wall-clock ms, so start must come from
        // System.currentTimeMillis. A start 5000 ms ago logs stay=5000ms.
        if (builder != null) Log.i(TAG, builder + " stay=" + (System.currentTimeMillis() - start) + "ms");
    }
}
