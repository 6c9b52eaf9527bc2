/*
 * Builds a list title with a styled tag: the tag, padded by one space on each side, gets the tag
 * text colour, the tag background and three-quarter size, and is joined to the title by one more
 * space. A boolean resource puts it before or after the title.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pribevan.xsb_news_common.R;

/**
 * A list title with its tag (最热, 视频, ...) set in small coloured type, before or after the
 * title as news_isListTagBeforeTitle says.
 */
public class AlignCornerTextView extends TextView {

    public AlignCornerTextView(Context context) {
        super(context);
    }

    public AlignCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** tag null or empty: the title alone. */
    public void setText(String title, String tag) {
        if (TextUtils.isEmpty(tag)) {
            setText(title);
            return;
        }
        boolean before = getResources().getBoolean(R.bool.news_isListTagBeforeTitle);
        String corner = " " + tag + " ";
        SpannableStringBuilder text = new SpannableStringBuilder();
        // When the tag goes after the title, the title (empty if null) and a space come first, so
        // start marks where the padded tag begins.
        if (!before) text.append(title == null ? "" : title).append(' ');
        int start = text.length();
        text.append(corner);
        int end = text.length();
        // All three spans cover exactly start to end, the padded tag. EXCLUSIVE_EXCLUSIVE keeps
        // them from spreading onto title text appended next to them. Example: title "Hi", tag
        // "视频", tag after: the text becomes "Hi  视频 ", with start 3 and end 7.
        text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.news_list_tag_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.news_list_tag_bg)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new RelativeSizeSpan(0.75f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (before) text.append(' ').append(title == null ? "" : title);
        setText(text);
    }
}
