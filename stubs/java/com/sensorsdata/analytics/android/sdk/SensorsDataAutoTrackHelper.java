// Stand-in for the SensorsData analytics SDK: click tracking hook; there is no analytics server, so it records nothing.
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }
}
