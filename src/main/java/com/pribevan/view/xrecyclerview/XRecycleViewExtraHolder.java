package com.pribevan.view.xrecyclerview;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;

/**
 * The row of a view XRecyclerView adds around the list: the refresh header, a header, the footer.
 */
public class XRecycleViewExtraHolder extends BaseRecycleViewHolder {

    /**
     * WrapAdapter tells its own rows from the inner adapter's by this type.
     */
    public XRecycleViewExtraHolder(View itemView) {
        super(itemView);
    }
}
