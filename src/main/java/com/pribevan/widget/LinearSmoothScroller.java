package com.pribevan.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * A smooth scroll of a list back to its top that says when it has stopped.
 */
public class LinearSmoothScroller extends android.support.v7.widget.LinearSmoothScroller {

    public interface ScrollerListener {
        void onStop();
    }

    private final ScrollerListener listener;

    /**
     * Private, so the scroller is built only through getScroller and always has its target row
     * set.
     */
    private LinearSmoothScroller(Context context, ScrollerListener listener) {
        super(context);
        this.listener = listener;
    }

    /** For LayoutManager.startSmoothScroll: scrolls to the first row, then calls listener.onStop. */
    public static RecyclerView.SmoothScroller getScroller(Context context, ScrollerListener listener) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(context, listener);
        scroller.setTargetPosition(0);
        return scroller;
    }

    @Override
    protected int getVerticalSnapPreference() {
        // Aligns the first row's top with the list's top, rather than stopping as soon as the row
        // is in view.
        return SNAP_TO_START;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs whenever the scroll ends, including when it is stopped early.
        if (listener != null) listener.onStop();
    }
}
