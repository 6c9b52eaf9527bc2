/*
 * Wraps the app's statistics module for the service page. getBuilder makes a StatisticsBuilder
 * from four fields, and onEvent, onPageStart and onPageEnd pass it on to
 * xsb_statistics.StatisticsUtils. onPageEnd also passes the page's start time.
 */
package com.pribevan.xsb_service.utils;

import com.pribevan.xsb_statistics.StatisticsBuilder;

/**
 * The service page's statistics, sent through the app's statistics sender.
 */
public class StatisticsUtils {

    public static StatisticsBuilder getBuilder(String seName, String eventCode, String ceName, String pageType) {
        return new StatisticsBuilder(seName, eventCode, ceName, pageType);
    }

    public static void onEvent(StatisticsBuilder builder) {
        com.pribevan.xsb_statistics.StatisticsUtils.trackEvent(builder);
    }

    public static void onPageStart(StatisticsBuilder builder) {
        com.pribevan.xsb_statistics.StatisticsUtils.trackPageStart(builder);
    }

    public static void onPageEnd(StatisticsBuilder builder, long start) {
        com.pribevan.xsb_statistics.StatisticsUtils.trackPageEnd(builder, start);
    }
}
