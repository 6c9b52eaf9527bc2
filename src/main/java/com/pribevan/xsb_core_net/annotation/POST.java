package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A POST request: the path relative to the base URL. On an API method, or on a request bean that
 * names its own endpoint.
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface POST {
    // Appended as is to the base_url string, so the slash between them must come from one of the
    // two.
    String value();
}
