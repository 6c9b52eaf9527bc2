package com.pribevan.listener;

import android.view.View;

/**
 * A tap on an item of a list: the view tapped, its data and its position in the list.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T data, int position);
}
