/*
 * Keeps a LinearLayout of tab views inside a horizontal scroll view and tracks one selected index,
 * marking that tab as selected and scrolling to centre it. When linked to a pager, the tabs are
 * rebuilt as TextViews from the adapter's page titles whenever the adapter is swapped or reports a
 * data change. A tap then turns the pager, and the pager's page selection moves the tab. Without a
 * pager, or while its adapter is null, a tap selects the tab directly. Changes reach the
 * OnTabChangeListener in two forms, as views and as positions.
 */
package com.pribevan.view.tablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.main.R;

/**
 * A row of tabs that scrolls sideways. With setupWithViewPager the tabs are the pager's page
 * titles and follow its pages; without a pager the tabs are the views put in getContentLayout().
 * The selected tab is in its selected state.
 */
public class ViewPagerTabLayout extends HorizontalScrollView {

    /** The selected tab changed (tapped, or the pager moved): as views, or as positions. */
    public interface OnTabChangeListener {
        /**
         * Both forms are called for each change, so a listener overrides only the one it needs.
         */
        default void onTabChanged(View currentTab, View formerTab) {
        }

        default void onTabChanged(int lastPosition, int selectedPosition) {
        }
    }

    public interface OnTabClickListener {
        /**
         * oldPosition is the index selected before the tap, or -1 if none was. The call comes
         * before the pager or the selection changes.
         */
        void onTabClick(int oldPosition, int newPosition);
    }

    private final LinearLayout contentLayout;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    /**
     * Index of the selected tab in contentLayout, -1 while none is selected. Rebuilding the tabs
     * resets it.
     */
    private int selected = -1;
    private boolean needAnim = true;
    private OnTabChangeListener tabChangeListener;
    private OnTabClickListener tabClickListener;

    /**
     * Fires when the observed adapter's data changes and rebuilds every tab, so the titles and
     * count follow it.
     */
    private final DataSetObserver pagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }
    };

    public ViewPagerTabLayout(Context context) {
        this(context, null);
    }

    public ViewPagerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        contentLayout = new LinearLayout(context);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(contentLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Every tab, also one a caller adds, selects itself when tapped.
        contentLayout.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // This replaces any click listener the child already had. indexOfChild is looked
                // up at tap time, so later inserts or removals do not leave a stale index, and a
                // removed view yields -1.
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClick(contentLayout.indexOfChild(v));
                    }
                });
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, true);
            }
        });
        pager.addOnAdapterChangeListener(new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
                observe(newAdapter);
            }
        });
        observe(pager.getAdapter());
    }

    /**
     * Moves the observer from the old adapter to the new one so that only the current adapter
     * drives rebuilds, then rebuilds the tabs. A null adapter leaves no tabs.
     */
    private void observe(PagerAdapter adapter) {
        if (pagerAdapter != null) pagerAdapter.unregisterDataSetObserver(pagerObserver);
        pagerAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(pagerObserver);
        populateFromPager();
    }

    private void populateFromPager() {
        contentLayout.removeAllViews();
        selected = -1;
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pagerAdapter.getPageTitle(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setTextColor(getResources().getColorStateList(R.color.xsb_view_tab_text));
            tab.setGravity(Gravity.CENTER);
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            tab.setPadding(pad, 0, pad, 0);
            contentLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // selected was just reset to -1, so this selection reports a change from -1 to the pager's
        // current page.
        if (count > 0) select(viewPager.getCurrentItem(), true);
    }

    public void setOnTabViewPagerChangeListener(OnTabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /** Whether the row scrolls to the selected tab (and the pager turns) smoothly. */
    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    /** Shows this tab as selected, without telling the tab change listener. */
    public void onPagerChange(int position) {
        select(position, false);
    }

    private void onTabClick(int position) {
        if (position < 0) return;
        if (tabClickListener != null) tabClickListener.onTabClick(selected, position);
        // With a pager, the selection waits for its page-selected callback, which calls select.
        // Without one, the tab is selected here.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.setCurrentItem(position, needAnim);
        } else {
            select(position, true);
        }
    }

    private void select(int position, boolean notify) {
        // Positions outside the current tabs are ignored, for example a pager page beyond the tab
        // count.
        if (position < 0 || position >= contentLayout.getChildCount()) return;
        int former = selected;
        View formerTab = former < 0 ? null : contentLayout.getChildAt(former);
        View currentTab = contentLayout.getChildAt(position);
        if (formerTab != null) formerTab.setSelected(false);
        currentTab.setSelected(true);
        selected = position;
        // Scroll offset that centres the tab: a tab at left 400 and 100 wide, in a row 300 wide,
        // gives 400 - (300 - 100) / 2 = 300.
        int x = currentTab.getLeft() - (getWidth() - currentTab.getWidth()) / 2;
        if (needAnim) smoothScrollTo(x, 0);
        else scrollTo(x, 0);
        // Reselecting the same tab, or a silent onPagerChange call, reaches no listener.
        if (notify && former != position && tabChangeListener != null) {
            tabChangeListener.onTabChanged(currentTab, formerTab);
            tabChangeListener.onTabChanged(former, position);
        }
    }
}
