package com.pribevan.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view with a length cap and a rounded background.
 */
public class RoundTextView extends TextView {

    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text, cut to maxLength characters with "…" when it is longer. */
    public void setText(CharSequence text, int maxLength) {
        // A negative maxLength leaves the text whole. For example, "abcdef" with 4 becomes
        // "abcd…", 5 characters. The concatenation makes a plain String, so any spans are dropped.
        if (text != null && maxLength >= 0 && text.length() > maxLength) {
            text = text.subSequence(0, maxLength) + "…";
        }
        setText(text);
    }

    /** A pill-shaped background in this colour: its outline only (stroke) or filled. */
    public void setRoundBg(int color, boolean stroke) {
        GradientDrawable bg = new GradientDrawable();
        // A 100dp radius is larger than half the usual height, so the ends come out as half
        // circles.
        bg.setCornerRadius(getResources().getDisplayMetrics().density * 100);
        if (stroke) {
            // The stroke is 1dp rounded to pixels, but at least 1 px.
            bg.setStroke(Math.max(1, Math.round(getResources().getDisplayMetrics().density)), color);
        } else {
            bg.setColor(color);
        }
        setBackground(bg);
    }
}
