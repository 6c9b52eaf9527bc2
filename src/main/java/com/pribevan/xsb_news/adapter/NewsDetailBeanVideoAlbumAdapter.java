/*
 * Lists a video album's episodes, labels each with its 1-based number through the
 * news_videoAlbum_episode string, and marks the one at pos as selected. Each bind sets a click
 * handler that passes the episode, its position, the holder and the RecyclerView given to the
 * constructor on to the listener, if one is set.
 */
package com.pribevan.xsb_news.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import java.util.List;

/**
 * An album's episodes ("第N集"), the one playing (pos) selected; a tap goes to the listener with
 * the list (RecyclerView) it was made for.
 */
public class NewsDetailBeanVideoAlbumAdapter extends BaseRecyclerAdapter<NewsDetailBean.NewsDetailBeanVideoAlbum, BaseRecycleViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(NewsDetailBean.NewsDetailBeanVideoAlbum model, int pos, BaseRecycleViewHolder holder, RecyclerView parent);
    }

    /** The episode playing. */
    public int pos;
    /**
     * Not used for layout; it is only handed to the listener on each click.
     */
    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    public NewsDetailBeanVideoAlbumAdapter(List<NewsDetailBean.NewsDetailBeanVideoAlbum> data, int layoutRes, RecyclerView recyclerView) {
        super(data, layoutRes);
        this.recyclerView = recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, NewsDetailBean.NewsDetailBeanVideoAlbum data, int position) {
        TextView name = (TextView) holder.getView(R.id.tv_videoAlbumName);
        // position + 1 fills the string's format argument, so the row at position 0 reads as
        // episode 1.
        name.setText(name.getContext().getString(R.string.news_videoAlbum_episode, position + 1));
        // pos is a plain field: after changing it, the caller must notify the old and new rows so
        // they redraw.
        holder.itemView.setSelected(position == pos);
    }

    @Override
    public void onBindViewHolder(final BaseRecycleViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing; the position is the one the row was bound
                // with.
                if (listener != null) listener.onItemClick(data.get(position), position, holder, recyclerView);
            }
        });
    }
}
