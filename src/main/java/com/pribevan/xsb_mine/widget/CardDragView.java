package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The strip of cards a mine header may carry (ll_card, inside sv_card).
 */
public class CardDragView extends LinearLayout {

    /**
     * Both constructors only pass on to LinearLayout; the attribute one lets layouts inflate it.
     */
    public CardDragView(Context context) {
        super(context);
    }

    public CardDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
