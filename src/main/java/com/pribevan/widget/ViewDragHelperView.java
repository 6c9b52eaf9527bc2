package com.pribevan.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame whose content (its first child) can be dragged down, once the scrolling view inside it
 * (setViewGroup) is at its top. On letting go the listener decides: true springs the content
 * back, false leaves it (the screen closes).
 */
public class ViewDragHelperView extends FrameLayout {

    public interface OnDragListener {
        boolean onViewReleased(View view, float xVelocity, float yVelocity);
    }

    private final ViewDragHelper helper;
    private OnDragListener listener;
    private View scrollingView;
    /**
     * The content's resting top. It is taken from layout only while no drag or settle is running.
     */
    private int originTop;
    private float downY;

    public ViewDragHelperView(Context context) {
        this(context, null);
    }

    public ViewDragHelperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getChildAt(0);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // The content can't be dragged above where it rests, only down.
                return Math.max(originTop, top);
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeping the current left blocks any sideways movement.
                return child.getLeft();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // The helper needs a nonzero vertical range before it will intercept vertical
                // drags.
                return getHeight();
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                // With no listener, the content always springs back.
                if (listener == null || listener.onViewReleased(child, xvel, yvel)) {
                    // This only starts the settle. computeScroll moves it forward frame by frame.
                    helper.settleCapturedViewAt(child.getLeft(), originTop);
                    invalidate();
                }
            }
        });
    }

    public ViewDragHelperView setDragListener(OnDragListener listener) {
        this.listener = listener;
        return this;
    }

    /** The scrolling view inside: the content is dragged only while it cannot scroll further up. */
    public ViewDragHelperView setViewGroup(View scrollingView) {
        this.scrollingView = scrollingView;
        return this;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Skipped during a drag or settle, so a relayout doesn't take the dragged position as the
        // new rest.
        if (getChildCount() > 0 && helper.getViewDragState() == ViewDragHelper.STATE_IDLE) originTop = getChildAt(0).getTop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Kept so a later move can be told apart as downward or upward.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && (ev.getY() <= downY || (scrollingView != null && scrollingView.canScrollVertically(-1)))) {
            // Up, or while the inner view still scrolls, the touch belongs to the inner view.
            return false;
        }
        return helper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        helper.processTouchEvent(event);
        // Takes every event, so the helper sees the whole gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        if (helper.continueSettling(true)) postInvalidateOnAnimation();
    }
}
