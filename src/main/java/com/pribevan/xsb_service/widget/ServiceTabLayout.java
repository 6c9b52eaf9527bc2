package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.ServiceTabAdapter;
import com.pribevan.xsb_service.bean.ServiceBean;

import java.util.List;

/**
 * The category tabs over the service grid: the tab of the category at the top of the grid is
 * selected as the grid scrolls, and a tab can scroll the grid to its category's header.
 */
public class ServiceTabLayout extends ViewPagerTabLayout {

    private ServiceTabAdapter adapter;
    private RecyclerView recyclerView;
    private List<ServiceBean> list;

    public ServiceTabLayout(Context context) {
        super(context);
    }

    public ServiceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabAdapter(ServiceTabAdapter adapter) {
        this.adapter = adapter;
        // attach lets later setTabs calls rebuild the tabs here.
        adapter.attach(this);
        populateTabs();
    }

    /** Makes a tab for each of the adapter's categories. */
    public void populateTabs() {
        // Old tabs are removed first, so a rebuild never doubles them. With no adapter or no tabs,
        // the layout is left empty.
        getContentLayout().removeAllViews();
        if (adapter == null || adapter.getTabs() == null) return;
        // This is 14dp of side padding in pixels, for example 42 px at density 3.
        int pad = Math.round(14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getTabs().size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getTabs().get(i).category_name);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(getResources().getColorStateList(R.color.service_tab_text_selector));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            getContentLayout().addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The grid's rows, the same list object the grid shows. */
    public void setList(List<ServiceBean> list) {
        // Only the isHeader, tabPos and servicePos of its rows are read here.
        this.list = list;
    }

    public void setCurrentTab(int position) {
        // Selection goes through the base layout's onPagerChange, as if a pager had moved.
        onPagerChange(position);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only a LinearLayoutManager, or a subclass such as GridLayoutManager, can report
                // the first visible row.
                if (list == null || !(rv.getLayoutManager() instanceof LinearLayoutManager)) return;
                int first = ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition();
                // The category of the first visible row is that of the nearest header above it.
                for (int i = Math.min(first, list.size() - 1); i >= 0; i--) {
                    if (list.get(i).isHeader) {
                        setCurrentTab(list.get(i).tabPos);
                        return;
                    }
                }
            }
        });
    }

    /** Scrolls the grid so the header of the tab's category is offset pixels from the top. */
    public void scrollRecyclerView(int tabPosition, int offset) {
        // Does nothing until both the list and a grid with a LinearLayoutManager are bound.
        if (list == null || recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        for (ServiceBean bean : list) {
            // Only the first header with that tabPos counts. With no match, the grid stays where
            // it is.
            if (bean.isHeader && bean.tabPos == tabPosition) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(bean.servicePos, offset);
                return;
            }
        }
    }
}
