package com.pribevan.xsb_splash.utils;

import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsManager;

/**
 * The splash's events, through the app's statistics.
 */
public class StatisticsUtils {

    public static StatisticsBuilder getBuilder(String seName, String eventCode, String ceName, String pageType) {
        return StatisticsBuilder.create(seName, eventCode, ceName, pageType);
    }

    public static void onEvent(StatisticsBuilder builder) {
        StatisticsManager.onEvent(builder);
    }
}
