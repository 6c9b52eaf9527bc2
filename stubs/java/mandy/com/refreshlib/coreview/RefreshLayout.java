// Stand-in for the refreshlib pull-to-refresh library: a layout that refreshes its content when pulled down at the top and asks for more at the end.
package mandy.com.refreshlib.coreview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import mandy.com.refreshlib.callback.DataStuffer;
import mandy.com.refreshlib.callback.RefreshCompleteListener;

/**
 * Wraps one content view (its last child). A downward drag that starts while the content is at
 * its top moves the content down; let go past the threshold, it stays there with a spinner above
 * it and {@link DataStuffer#onRefresh()} is called until {@link #completeRefresh} closes it. An
 * upward drag while the content is at its end calls {@link DataStuffer#onLoadMore()}, once per
 * gesture.
 */
public class RefreshLayout extends FrameLayout {
    private static final int DURATION = 200;

    private final ProgressBar header;
    private final int headerSize;
    /** Pull distance that starts a refresh, and where the content rests while refreshing. */
    private final int threshold;
    private final int touchSlop;
    private View content;
    private DataStuffer dataStuffer;
    private ValueAnimator animator;
    private boolean refreshing;
    private boolean dragging;
    private boolean loadMoreAsked;
    private float downY;
    private float dragStartY;
    private float offset;

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        headerSize = (int) (36 * density);
        threshold = (int) (64 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        header.setVisibility(INVISIBLE);
        addView(header, new LayoutParams(headerSize, headerSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(getChildCount() - 1);
    }

    public void addDataStuffer(DataStuffer dataStuffer) {
        this.dataStuffer = dataStuffer;
    }

    public void autoRefresh() {
        if (!refreshing) {
            startRefresh();
        }
    }

    /**
     * Moves the content back up and then calls the listener.
     */
    public void completeRefresh(final RefreshCompleteListener listener) {
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (content == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                loadMoreAsked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging && !refreshing && dy > touchSlop && !canScroll(content, -1)) {
                    dragging = true;
                    dragStartY = ev.getY();
                    finishAnimation();
                    // The content's own gesture ends here; the rest of it moves the content.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    setOffset(Math.min(Math.max(0, (ev.getY() - dragStartY) / 2), 2 * threshold));
                    return true;
                }
                if (!loadMoreAsked && !refreshing && dy < -touchSlop && !canScroll(content, 1)) {
                    loadMoreAsked = true;
                    if (dataStuffer != null) {
                        dataStuffer.onLoadMore();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= threshold) {
                        startRefresh();
                    } else {
                        animateTo(0, null);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        animateTo(threshold, null);
        if (dataStuffer != null) {
            dataStuffer.onRefresh();
        }
    }

    private void animateTo(float target, final Runnable end) {
        finishAnimation();
        animator = ValueAnimator.ofFloat(offset, target).setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }

    /**
     * A running move is finished at once, its end action included.
     */
    private void finishAnimation() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null && running.isStarted()) {
            running.end();
        }
    }

    private void setOffset(float offset) {
        this.offset = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        // The spinner sits in the middle of the gap opened above the content.
        header.setTranslationY((offset - headerSize) / 2);
        header.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    /**
     * Whether the view or a view inside it can still move its content that way (-1 towards the
     * top, 1 towards the end). A view laid out above its parent's top, as a collapsed app bar is,
     * can still come down.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction) || (direction < 0 && view.getTop() < 0)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
