/*
 * Builds and starts a float ValueAnimator from the given bounds and duration, then forwards each
 * frame's value and the animator's start and end to one AnimListener. The animator returned is
 * already running.
 */
package com.pribevan.xsb_splash.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.pribevan.xsb_splash.callback.AnimListener;

public class AnimUtils {

    /** Starts an animation of a value from from to to over duration ms. */
    public static ValueAnimator createValueAnim(float from, float to, long duration, final AnimListener<Float> listener) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator was built with ofFloat, so every animated value is a Float and the
                // cast holds.
                listener.onUpdate((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the listener's onEnd runs
                // when the animation is cancelled as well.
                listener.onEnd();
            }
        });
        animator.start();
        return animator;
    }
}
