package com.pribevan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view pager whose pages follow each other from top to bottom. Pulling up on the last page asks
 * for more (OnViewPagerFlashListener.onFlash) until onLoadComplete.
 */
public class VerticalViewPager extends ViewPager {

    public interface OnViewPagerFlashListener {
        void onFlash();
    }

    private OnViewPagerFlashListener flashListener;
    private boolean loading;
    private float downY;

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // Each page is moved back over the horizontal offset and placed below the previous one.
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // translationX cancels the pager's sideways slide. translationY places the page at
                // position 1 one full height below the current one.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(position * page.getHeight());
            }
        });
    }

    public void setOnViewPagerFlashListener(OnViewPagerFlashListener listener) {
        this.flashListener = listener;
    }

    /** The asked-for pages came (or not): pulling up on the last page may ask again. */
    public void onLoadComplete() {
        loading = false;
    }

    /** The horizontal pager works on the event with x and y swapped. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth(), height = getHeight();
        // The swap is scaled so each range fills the other axis. For example, in 1080x1920, (540,
        // 960) becomes (540, 960) and (0, 1920) becomes (1080, 0). Doing it twice gives back the
        // original point. With a zero size the event is left as is.
        if (width > 0 && height > 0) ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The same event object is then dispatched to the children, so it is swapped back to its
        // real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && getAdapter() != null
                && getCurrentItem() == getAdapter().getCount() - 1
                && downY - ev.getY() > getHeight() / 8f && !loading && flashListener != null) {
            // Set before the call, so further pull-ups do not ask again until onLoadComplete.
            loading = true;
            flashListener.onFlash();
        }
        return super.dispatchTouchEvent(ev);
    }
}
