package com.pribevan.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.commone.listener.AnimationListener;

/**
 * Animates a layout value of a view from one size to another.
 */
public class AnimUtils {

    public static final int LEFT_MARGIN = 1;
    public static final int HEIGHT = 2;

    /**
     * type: LEFT_MARGIN or HEIGHT (pixels). The listener, if any, hears every frame; its last call
     * has now == to.
     */
    public static void animate(final View view, final int type, final int from, final int to, long durationMs, final AnimationListener listener) {
        // A null view starts nothing, and the listener is never called.
        if (view == null) return;
        // Whole-pixel values from from to to, e.g. 0 to 200 steps through integers and ends
        // exactly on 200.
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(durationMs);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int now = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // A view with no layout params yet is left alone, but the listener still hears
                // each value.
                if (params != null) {
                    if (type == HEIGHT) {
                        params.height = now;
                    } else if (type == LEFT_MARGIN && params instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) params).leftMargin = now;
                    }
                    // Setting the params again requests a layout, so each frame shows.
                    view.setLayoutParams(params);
                }
                if (listener != null) listener.onAnimationIng(from, to, now);
            }
        });
        animator.start();
    }
}
