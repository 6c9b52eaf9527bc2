package com.pribevan.xsb_mine.utils;

import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsUtils;

import java.util.Map;

/**
 * Sends a statistics event given as its key/value pairs: se_name, event_code, ce_name and
 * page_type name the event, every other pair goes along as a parameter.
 */
public class EventTracker {

    public static void track(Map<String, String> event) {
        // The four naming keys go to the builder's constructor; a key missing from the map is
        // passed as null.
        StatisticsBuilder builder = new StatisticsBuilder(event.get("se_name"), event.get("event_code"),
                event.get("ce_name"), event.get("page_type"));
        for (Map.Entry<String, String> e : event.entrySet()) {
            switch (e.getKey()) {
                case "se_name":
                case "event_code":
                case "ce_name":
                case "page_type":
                    // Skipped so the naming keys are not sent a second time as parameters.
                    break;
                default:
                    builder.put(e.getKey(), e.getValue());
            }
        }
        StatisticsUtils.trackEvent(builder);
    }
}
