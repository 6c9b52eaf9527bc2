/*
 * Adds spacing around items of a three-column service grid, choosing left and right insets from
 * the column index that ServicePresenter stores in each item's itemPosition.
 */
package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pribevan.utils.ScreenUtils;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.bean.ServiceBean;

/**
 * function:3列
 */
public class ServiceGridDecoration extends RecyclerView.ItemDecoration {
    /**
     * spacingV is the 14dp bottom gap, spacingH the 10dp inset on both sides of the middle column,
     * and spacingM the 19dp outer inset of the edge columns.
     */
    private int spacingV;
    private int spacingH;
    private int spacingM;

    public ServiceGridDecoration(Context context) {
        spacingV = ScreenUtils.dpToPx(context, 14);
        spacingH = ScreenUtils.dpToPx(context, 10);
        spacingM = ScreenUtils.dpToPx(context, 19);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The bound ServiceBean is read from the view tag item_data; untagged views get zero
        // offsets.
        if (view.getTag(R.id.item_data) instanceof ServiceBean) {
            ServiceBean serviceBean = (ServiceBean) view.getTag(R.id.item_data);
            // Across a row this adds 19 + 0, 10 + 10 and 0 + 19, so 58dp of horizontal inset.
            // Header rows (-1) and positions above 2 match no case and leave outRect as it was
            // passed.
            switch (serviceBean.itemPosition) {
                case 0:
                    outRect.set(spacingM, 0, 0, spacingV);
                    break;
                case 1:
                    outRect.set(spacingH, 0, spacingH, spacingV);
                    break;
                case 2:
                    outRect.set(0, 0, spacingM, spacingV);
                    break;
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
