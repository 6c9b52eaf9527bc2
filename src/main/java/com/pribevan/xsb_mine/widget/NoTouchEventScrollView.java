package com.pribevan.xsb_mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view the user cannot scroll: touches pass through it; only code moves its content.
 */
public class NoTouchEventScrollView extends ScrollView {

    public NoTouchEventScrollView(Context context) {
        super(context);
    }

    public NoTouchEventScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves every touch to the children.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the touch means the view never scrolls by finger; scrollTo and
        // smoothScrollTo still move it.
        return false;
    }
}
