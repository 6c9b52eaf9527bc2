/*
 * Shows saved activities (NewsBean) as rows, each with a title, a date range, the first list
 * picture and a delete button. Every tap goes to the OnActionListener given at construction. A row
 * tap travels through the item-click wrapper that this class installs, and a delete tap goes
 * straight to onDelete. Because the constructor installs that wrapper, row taps reach the action
 * listener even when nobody sets an item listener.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.utils.ImageLoader;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * Rows of "my activities": picture, title and dates, and a delete button.
 */
public class ActivityAdapter extends BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> {

    public interface OnActionListener {
        void onItemClick(NewsBean newsBean, int position);

        void onDelete(NewsBean newsBean, int position);
    }

    private final Context context;
    /**
     * Called on every row tap and every delete tap without a null check, so it must not be null.
     */
    private final OnActionListener listener;

    public ActivityAdapter(Context context, OnActionListener listener) {
        super(R.layout.xsb_mine_adapter_activity_item);
        this.context = context;
        this.listener = listener;
        // This calls the override below with no extra listener, so the wrapper is in place from
        // the start. The listener field is already assigned by the time this runs.
        setOnItemClickListener(null);
    }

    /** A row tap goes to the action listener first, then to this listener (may be null). */
    @Override
    public void setOnItemClickListener(final OnItemClickListener<NewsBean> other) {
        // Each call replaces the previous wrapper, so only the most recent other listener gets the
        // taps.
        super.setOnItemClickListener(new OnItemClickListener<NewsBean>() {
            @Override
            public void onItemClick(View view, NewsBean data, int position) {
                listener.onItemClick(data, position);
                if (other != null) other.onItemClick(view, data, position);
            }
        });
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, final NewsBean bean, final int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText(TextUtils.isEmpty(bean.doc_title) ? bean.list_title : bean.doc_title);
        TextView time = (TextView) holder.getView(R.id.tv_time);
        // A positive activity_start gives "yyyy-MM-dd ~ yyyy-MM-dd" built from the start and end
        // times. Any other value clears the text, so a recycled row does not keep the dates of the
        // bean it showed before.
        time.setText(bean.activity_start > 0
                ? DateFormat.format("yyyy-MM-dd", bean.activity_start) + " ~ " + DateFormat.format("yyyy-MM-dd", bean.activity_end)
                : null);
        // With no pictures the loader is given a null path together with the default image
        // resource.
        ImageLoader.load(context, bean.list_pics == null || bean.list_pics.isEmpty() ? null : bean.list_pics.get(0),
                (ImageView) holder.getView(R.id.iv_pic), R.mipmap.defaultpage_activity);
        // The listener is set again on every bind and captures this bind's bean and position. If
        // rows are removed without a rebind, that position can be out of date.
        holder.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(bean, position);
            }
        });
    }
}
