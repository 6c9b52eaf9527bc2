// Stand-in for the SensorsData analytics SDK: marks a click handler as tracked; it has no effect.
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
public @interface SensorsDataInstrumented {
}
