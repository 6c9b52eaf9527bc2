/*
 * Binds each NewsTab row: the name goes in tv_cityName, and the selected state and the iv_checked
 * mark go only to the row equal to currentTab.
 */
package com.pribevan.subordinate.adapter;

import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

/**
 * The areas to choose from, by name; the current one is marked.
 */
public class SubordinateChangeAdapter extends BaseRecyclerAdapter<NewsTab, BaseRecycleViewHolder> {

    private NewsTab currentTab;

    public SubordinateChangeAdapter(int layoutRes) {
        super(layoutRes);
    }

    public void setCurrentTab(NewsTab currentTab) {
        this.currentTab = currentTab;
        // Every row is redrawn, since both the old and the new current rows change.
        notifyDataSetChanged();
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsTab tab, int position) {
        // tab.equals(null) is false, so while no current tab is set, no row is marked.
        boolean current = tab.equals(currentTab);
        TextView name = (TextView) holder.getView(R.id.tv_cityName);
        name.setText(tab.name);
        name.setSelected(current);
        holder.getView(R.id.iv_checked).setVisibility(current ? View.VISIBLE : View.GONE);
    }
}
