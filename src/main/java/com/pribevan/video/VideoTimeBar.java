/*
 * Draws a thin played/unplayed bar and turns a drag across its width into a position within the
 * duration, which is reported to the OnScrubListener as a start, moves and a stop. While a drag
 * runs, scrubbing is true and setPosition calls are dropped, so the bar follows the finger rather
 * than playback. UP or CANCEL clears it.
 */
package com.pribevan.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Progress bar over the video's duration; dragging it scrubs, and the listener is told the
 * position under the finger.
 */
public class VideoTimeBar extends View {
    /**
     * Bar thickness in dp. onDraw turns it into rounded pixels and caps it at the view height.
     */
    private static final int BAR_HEIGHT_DP = 3;

    public interface OnScrubListener {
        void onScrubStart(VideoTimeBar timeBar, long position);

        void onScrubMove(VideoTimeBar timeBar, long position);

        void onScrubStop(VideoTimeBar timeBar, long position, boolean canceled);
    }

    private final Paint playedPaint = new Paint();
    private final Paint unplayedPaint = new Paint();
    private OnScrubListener listener;
    private long duration;
    private long position;
    private boolean scrubbing;

    public VideoTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        playedPaint.setColor(0xFFFFFFFF);
        unplayedPaint.setColor(0x4DFFFFFF);
    }

    public void setListener(OnScrubListener listener) {
        this.listener = listener;
    }

    public void setDuration(long duration) {
        this.duration = Math.max(0, duration);
        invalidate();
    }

    /** Ignored while the user drags. */
    public void setPosition(long position) {
        if (!scrubbing) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At density 2, 3 dp gives (int)(6 + 0.5) = 6 px, and on a 40 px tall view top is (40 - 6)
        // / 2 = 17, so the bar sits centred vertically.
        int barHeight = Math.min(getHeight(), (int) (BAR_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f));
        int top = (getHeight() - barHeight) / 2;
        canvas.drawRect(0, top, getWidth(), top + barHeight, unplayedPaint);
        if (duration > 0) {
            // The position is capped at the duration so the played part never passes the right
            // edge: width 300, position 30000 and duration 60000 draw to x = 150.
            canvas.drawRect(0, top, getWidth() * Math.min(position, duration) / (float) duration, top + barHeight, playedPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a duration there is nothing to scrub, so the touch is not taken and goes on to
        // other views.
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        // The finger's x as a share of the width, held to 0..1, times the duration: x = 75 on a
        // 300 px bar of 60000 gives 15000, and a finger past either edge gives 0 or the full
        // duration.
        long touched = getWidth() <= 0 ? 0 : (long) (duration * Math.max(0f, Math.min(1f, event.getX() / getWidth())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                position = touched;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent (the vertical pager) from taking the drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                if (listener != null) {
                    listener.onScrubStart(this, position);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    position = touched;
                    invalidate();
                    if (listener != null) {
                        listener.onScrubMove(this, position);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    scrubbing = false;
                    // On cancel the position stays where the last move left it, and the listener
                    // is told the drag was canceled.
                    boolean canceled = event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                    if (!canceled) {
                        position = touched;
                    }
                    invalidate();
                    if (listener != null) {
                        listener.onScrubStop(this, position, canceled);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
