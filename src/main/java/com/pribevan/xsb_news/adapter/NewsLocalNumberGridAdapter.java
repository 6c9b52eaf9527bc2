package com.pribevan.xsb_news.adapter;

import android.view.ViewGroup;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;

/**
 * The local accounts as a grid: each cell is the account's picture over its name, as in the
 * news list's local accounts row.
 */
public class NewsLocalNumberGridAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {

    public NewsLocalNumberGridAdapter(int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsLocalNumberBean bean, int position) {
        // Filled by the same code as the news list's local accounts row, so both look alike.
        NewsLocalNumberMoreViewHolder.disPlayItem(bean, (ViewGroup) holder.itemView, 2);
    }
}
