package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How an API method uses the response cache.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MvpNetIsCache {
    /**
     * createService turns cache use off for any method without this annotation.
     */
    CacheMode cacheMode();

    enum CacheMode {
        /** The network first; the last good answer is served when the network fails. */
        AFTER
    }
}
