package com.pribevan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of T: each row is inflated from one layout and filled by
 * setViewData; a tap on a row goes to the item click listener with its data and position.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseRecycleViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> data;
    protected int layoutRes;
    protected OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(int layoutRes) {
        this(null, layoutRes);
    }

    public BaseRecyclerAdapter(List<T> data, int layoutRes) {
        this.data = data;
        this.layoutRes = layoutRes;
    }

    protected abstract void setViewData(VH holder, T data, int position);

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return (VH) new BaseRecycleViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        final T item = data.get(position);
        setViewData(holder, item, position);
        // The position is the one in this adapter's list, also when the list is wrapped with
        // headers (XRecyclerView).
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(v, item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Appends a page (load more). */
    public void addData(List<T> more) {
        if (more == null || more.isEmpty()) return;
        if (data == null) data = new ArrayList<>();
        int start = data.size();
        data.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    /** Removes the row of this item at this position. */
    public void removeItem(T item, int position) {
        if (data == null) return;
        if (position >= 0 && position < data.size() && data.get(position) == item) {
            data.remove(position);
        } else if (!data.remove(item)) {
            return;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }
}
