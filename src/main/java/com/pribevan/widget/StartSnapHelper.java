/*
 * Snaps a RecyclerView so the row nearest the list's start lines up with the start edge inside the
 * padding. findSnapView picks the child whose decorated start lies closest to that edge, and
 * calculateDistanceToFinalSnap returns how far the list must scroll on each axis it can scroll.
 * Both methods share the two cached orientation helpers, which are rebuilt when a call passes a
 * different layout manager.
 */
package com.pribevan.widget;

import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Snaps a list's row to the start of the list (not to its centre).
 */
public class StartSnapHelper extends LinearSnapHelper {

    /**
     * Cached per axis; horizontal and vertical rebuild a helper only when it is missing or belongs
     * to another layout manager.
     */
    private OrientationHelper horizontal, vertical;

    /** {x, y}: how far the list must scroll to bring the view's start to the list's start. */
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // An axis the manager cannot scroll stays 0, and a null target gives {0, 0}, meaning no
        // snap movement.
        int[] out = new int[2];
        if (targetView == null) return out;
        // Example: a view whose decorated left is 40 in a list with left padding 16 gives 24, so
        // the list scrolls 24 pixels forward; a negative value scrolls back.
        if (layoutManager.canScrollHorizontally()) out[0] = distance(targetView, horizontal(layoutManager));
        if (layoutManager.canScrollVertically()) out[1] = distance(targetView, vertical(layoutManager));
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        // A list that scrolls horizontally is measured along x; any other list is measured along
        // y.
        OrientationHelper helper = layoutManager.canScrollHorizontally() ? horizontal(layoutManager) : vertical(layoutManager);
        View closest = null;
        // Starts above any real distance so the first child always becomes the candidate; with no
        // children, null is returned and nothing snaps.
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            // The absolute value lets a row partly scrolled past the start (negative) compete with
            // one just after it; on a tie the earlier child is kept.
            int d = Math.abs(distance(child, helper));
            if (d < best) {
                best = d;
                closest = child;
            }
        }
        return closest;
    }

    private int distance(View view, OrientationHelper helper) {
        return helper.getDecoratedStart(view) - helper.getStartAfterPadding();
    }

    private OrientationHelper horizontal(RecyclerView.LayoutManager layoutManager) {
        if (horizontal == null || horizontal.getLayoutManager() != layoutManager) horizontal = OrientationHelper.createHorizontalHelper(layoutManager);
        return horizontal;
    }

    private OrientationHelper vertical(RecyclerView.LayoutManager layoutManager) {
        if (vertical == null || vertical.getLayoutManager() != layoutManager) vertical = OrientationHelper.createVerticalHelper(layoutManager);
        return vertical;
    }
}
