/*
 * Lays out one indicator view per banner in a centred horizontal row and passes the pager's
 * scrolling on to the IndicatorAdapter. setAdapter must be called before setupWithViewPager, which
 * builds the dots with adapter.getView. Pager positions are taken modulo the dot count, so the
 * dots follow a looping pager whose page count is far larger than the number of banners.
 */
package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribevan.adapter.BasePagerAdapter;

/**
 * The banner's dots: one per banner, made by the adapter, which is told how the pager scrolls
 * between two dots.
 */
public class BannerIndicatorLayout extends LinearLayout {

    public interface IndicatorAdapter {
        View getView(int position, View convertView, ViewGroup parent);

        void onPagerScrolled(int position, View left, float leftOffset, int leftOffsetPixels, View right, float rightOffset);
    }

    private IndicatorAdapter adapter;
    private ViewPager viewPager;
    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int count = getChildCount();
            // With no adapter or no dots yet, scrolls are ignored; this also avoids a modulo by
            // zero below.
            if (adapter == null || count == 0) return;
            // Example: with 4 dots, scrolling from page 10 gives real 2, a left dot of 2 and a
            // right dot of 3. From page 11, real is 3 and the right dot wraps to 0.
            int real = position % count;
            adapter.onPagerScrolled(real, getChildAt(real), positionOffset, positionOffsetPixels, getChildAt((real + 1) % count), positionOffset);
        }
    };

    public BannerIndicatorLayout(Context context) {
        this(context, null);
    }

    public BannerIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
    }

    /** Drops the dots and stops following the pager. */
    public void resetBannerView() {
        removeAllViews();
        // Detaching the listener stops a replaced pager from still driving these dots.
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageListener);
        viewPager = null;
    }

    /** A dot for each banner of the pager's adapter. */
    public void setupWithViewPager(ViewPager pager) {
        // Resetting first keeps repeated setup calls from stacking extra dots or listeners.
        resetBannerView();
        viewPager = pager;
        // The count comes from the adapter's data size, not from getCount, which is
        // Integer.MAX_VALUE for the looping adapter. A pager adapter that is not a
        // BasePagerAdapter, or one with null data, gives no dots.
        int count = pager.getAdapter() instanceof BasePagerAdapter && ((BasePagerAdapter) pager.getAdapter()).getData() != null
                ? ((BasePagerAdapter) pager.getAdapter()).getData().size() : 0;
        for (int i = 0; i < count; i++) {
            addView(adapter.getView(i, null, this));
        }
        pager.addOnPageChangeListener(pageListener);
    }
}
