/*
 * Receives each animated value, plus a call when an animation starts and one when it ends.
 */
package com.pribevan.xsb_splash.callback;

public interface AnimListener<T> {
    void onUpdate(T value);

    void onStart();

    void onEnd();
}
