package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the view method that receives the result of the request with this code: on success the
 * payload (and the extras handed to getHttpData), on failure (String message, int code).
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MvpNetResult {
    /**
     * Must equal the request code passed to runTask.
     */
    int netRequestCode() default 0;

    /**
     * false marks the failure handler, which must take exactly (String, int).
     */
    boolean isSuccess() default true;
}
