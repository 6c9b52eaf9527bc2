package com.pribevan.commone.listener;

/**
 * Follows a running value animation: called on every frame with the start and end values and
 * the current one; the last call has now == to.
 */
public interface AnimationListener {
    void onAnimationIng(int from, int to, int now);
}
