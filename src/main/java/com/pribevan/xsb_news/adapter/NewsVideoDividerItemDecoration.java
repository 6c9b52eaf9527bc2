package com.pribevan.xsb_news.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space between an album's episodes: after each one along a list (orientation), or around each
 * one in a grid (isGrid) so that rows and columns are spaced alike.
 */
public class NewsVideoDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;
    private final boolean isGrid;

    public NewsVideoDividerItemDecoration(Context context, int orientation, int space, boolean isGrid) {
        this.orientation = orientation;
        this.space = space;
        this.isGrid = isGrid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isGrid) {
            int spans = parent.getLayoutManager() instanceof GridLayoutManager ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
            // Each side gets half the space, so two neighbours add up to one full gap. Only the
            // first row gets space on top. For example, with space 20 and 3 spans, item 1 gets
            // (10,20,10,20) and item 4 gets (10,0,10,20).
            outRect.set(space / 2, position < spans ? space : 0, space / 2, space);
        } else if (orientation == LinearLayoutManager.HORIZONTAL) {
            // Space before the first item only, then after every item.
            outRect.set(position == 0 ? space : 0, 0, space, 0);
        } else {
            // The same as above, but top and bottom along a vertical list.
            outRect.set(0, position == 0 ? space : 0, 0, space);
        }
    }
}
