/*
 * Adds spacing around items of a four-column service grid, picking insets from the column index
 * each ServiceBean carries in itemPosition.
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
 * function:4列
 */
public class ServiceGridFourDecoration  extends RecyclerView.ItemDecoration {
    /**
     * Uses the same values as the three-column decoration: a 14dp bottom gap, a 10dp inner inset
     * and a 19dp outer inset.
     */
    private int spacingV;
    private int spacingH;
    private int spacingM;

    public ServiceGridFourDecoration(Context context) {
        spacingV = ScreenUtils.dpToPx(context, 14);
        spacingH = ScreenUtils.dpToPx(context, 10);
        spacingM = ScreenUtils.dpToPx(context, 19);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views without a ServiceBean in tag item_data get zero offsets.
        if (view.getTag(R.id.item_data) instanceof ServiceBean) {
            ServiceBean serviceBean = (ServiceBean) view.getTag(R.id.item_data);
            // The inner columns 1 and 2 take both margins, column 0 only a left margin and column
            // 3 only a right one. Header rows (-1) match no case.
            switch (serviceBean.itemPosition) {
                case 0:
                    // Example row: the four items add 19, 10 + 10, 10 + 10 and 19, so 78dp of
                    // horizontal inset in total, plus a 14dp bottom gap under each.
                    outRect.set(spacingM, 0, 0, spacingV);
                    break;
                case 1:
                    outRect.set(spacingH, 0, spacingH, spacingV);
                    break;
                case 2:
                    outRect.set(spacingH, 0, spacingH, spacingV);
                    break;
                case 3:
                    outRect.set(0, 0, spacingM, spacingV);
                    break;
            }
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
