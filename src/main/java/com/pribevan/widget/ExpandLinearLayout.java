package com.pribevan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A linear layout that can be folded to a limited height and unfolded by a button.
 */
public class ExpandLinearLayout extends LinearLayout {

    /**
     * -1 means no limit until setLimitHeight is called.
     */
    private int limitHeight = -1;
    private boolean expanded;
    private ImageView expandButton;
    private int retractIcon, expandIcon;

    public ExpandLinearLayout(Context context) {
        super(context);
    }

    public ExpandLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The folded height in pixels; the layout starts folded. */
    public void setLimitHeight(int limitHeight) {
        this.limitHeight = limitHeight;
        expanded = false;
        requestLayout();
    }

    /** A tap on the button folds or unfolds; it shows retractIcon while unfolded, expandIcon while folded. */
    public void bindExpandButton(ImageView button, int retractIcon, int expandIcon) {
        this.expandButton = button;
        this.retractIcon = retractIcon;
        this.expandIcon = expandIcon;
        button.setImageResource(expanded ? retractIcon : expandIcon);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the state and measures again. onMeasure applies the limit only while
                // folded.
                expanded = !expanded;
                expandButton.setImageResource(expanded ? ExpandLinearLayout.this.retractIcon : ExpandLinearLayout.this.expandIcon);
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Clips only while folded and only when the content is taller than the limit. With a limit
        // of 300, content of 200 keeps 200 and content of 500 shows 300.
        if (!expanded && limitHeight >= 0 && getMeasuredHeight() > limitHeight) {
            setMeasuredDimension(getMeasuredWidth(), limitHeight);
        }
    }
}
