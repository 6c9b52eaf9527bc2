package com.pribevan.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An icon with a text beside (or, with android:orientation="vertical", below) it, such as the
 * like, comment and collect buttons. The icon is android:src, the text android:text; a chosen
 * button (liked, collected) is drawn in its selected state, so a selector as src shows it.
 */
public class ImgTextLayout extends LinearLayout {

    /**
     * The indices below follow this array: 0 is src and 1 is text.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private final ImageView imageView;
    private final TextView textView;

    public ImgTextLayout(Context context) {
        this(context, null);
    }

    public ImgTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        textView = new TextView(context);
        // The padding is 4 raw pixels, not dp.
        textView.setPadding(4, 0, 4, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // A missing attribute gives null, so there is no icon or no text.
        imageView.setImageDrawable(a.getDrawable(0));
        textView.setText(a.getText(1));
        a.recycle();
        addView(imageView);
        addView(textView);
    }

    public void setChoose(boolean choose) {
        // setSelected on this layout also reaches its children, so a selector on the icon or text
        // shows the chosen state.
        setSelected(choose);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
