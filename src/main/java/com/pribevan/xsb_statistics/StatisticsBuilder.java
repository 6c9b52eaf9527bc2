package com.pribevan.xsb_statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One statistics event: its name (seName), code, kind (ceName) and page, with the event's
 * parameters and its "se_*" properties. Sent with StatisticsUtils.trackEvent.
 */
public class StatisticsBuilder {

    private final String seName, eventCode, ceName, pageType;
    /**
     * Linked maps keep insertion order, so toString lists entries in the order they were put.
     */
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, Object> properties = new LinkedHashMap<>();

    public StatisticsBuilder(String seName, String eventCode, String ceName, String pageType) {
        this.seName = seName;
        this.eventCode = eventCode;
        this.ceName = ceName;
        this.pageType = pageType;
    }

    /** The event's parameters, open to direct puts. */
    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Returns this for chaining. A repeated key replaces the earlier value.
     */
    public StatisticsBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** A property of the event (the "se_*" keys); the first argument is unused (callers pass null). */
    public StatisticsBuilder addProperty(String unused, String key, Object value) {
        properties.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        // The logged form, e.g. "c1 click [home] open params={a=1} properties={se_x=2}".
        return eventCode + " " + ceName + " [" + pageType + "] " + seName + " params=" + params + " properties=" + properties;
    }
}
