/*
 * Passes through to the app's statistics package: getBuilder makes an event from its four names,
 * and onEvent hands the finished builder to trackEvent.
 */
package com.pribevan.xsb_splash.utils;

import com.pribevan.xsb_statistics.StatisticsBuilder;

/**
 * The splash's statistics, sent through the app's statistics sender.
 */
public class StatisticsUtils {

    public static StatisticsBuilder getBuilder(String seName, String eventCode, String ceName, String pageType) {
        return new StatisticsBuilder(seName, eventCode, ceName, pageType);
    }

    public static void onEvent(StatisticsBuilder builder) {
        com.pribevan.xsb_statistics.StatisticsUtils.trackEvent(builder);
    }
}
