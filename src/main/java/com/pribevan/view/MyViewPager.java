package com.pribevan.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A view pager that can turn its pages by itself (a banner): after startLoop it moves one page on
 * every few seconds, from the position set with setCurrentPos, and holds still while touched or
 * off screen. Its adapter gives the loop room (a large count, position modulo the list size).
 */
public class MyViewPager extends ViewPager {

    private static final long LOOP_DELAY = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int currentPos;
    private boolean looping;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // On the adapter's last item it stays put but keeps rescheduling, so it turns again
            // only once the count grows or the position moves back.
            if (getAdapter() != null && currentPos + 1 < getAdapter().getCount()) setCurrentItem(currentPos + 1, true);
            handler.postDelayed(this, LOOP_DELAY);
        }
    };

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentPos on the page actually shown, also after a swipe or
                // setCurrentItem.
                currentPos = position;
            }
        });
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public void startLoop() {
        looping = true;
        // Removing first means repeated startLoop calls never leave two callbacks turning pages.
        handler.removeCallbacks(next);
        handler.postDelayed(next, LOOP_DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (looping) {
            int action = ev.getActionMasked();
            // A touch holds the loop. Lifting the finger restarts the full delay.
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(next);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(next);
                handler.postDelayed(next, LOOP_DELAY);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removes the callback but keeps looping set, so the loop resumes when the view
        // is attached again.
        if (looping) startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
