/*
 * Builds a title bar wholly in code as a vertical stack: a zero-height status-bar spacer, a 48dp
 * FrameLayout bar and a divider. Inside the bar, the left group sits at the start, the single-line
 * title in the centre and the right group at the end, all overlapping in the frame. Setters change
 * text, icons and visibility, and setActions or setOnLeftClickListener attach the clicks. Getters
 * hand out the child views for further styling. The second right slot is one TextView that serves
 * as either an icon or a text.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The title bar: a status-bar spacer, then a left button, the title and two right actions (image
 * or text), and a line below. The screen wires the clicks (see BaseActivity.setTitleView).
 */
public class TitleView extends LinearLayout {

    public interface OnLeftClickListener {
        void onLeftClick(View v, int position);
    }

    private final View view_statusBar;
    private final FrameLayout fl_bar;
    private ImageView view_titleBg;
    private final LinearLayout ll_left;
    private final ImageButton imb_left_one;
    private final TextView xsb_title_text;
    private final LinearLayout ll_right;
    private final ImageButton imb_right_one;
    private final TextView tv_right_one;
    private final TextView tv_right_two;
    private final View view_line;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        // attrs reach only the LinearLayout itself; every child below is made and styled here, so
        // layout XML can style none of them.
        super(context, attrs);
        setOrientation(VERTICAL);
        view_statusBar = new View(context);
        // The spacer starts at height 0 and takes no room until a caller sizes it, for instance
        // with StatusBarUtils.setStatusBarHeight.
        addView(view_statusBar, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        fl_bar = new FrameLayout(context);
        // A FrameLayout lets the left group, the title and the right group overlap, each placed by
        // its own gravity.
        addView(fl_bar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));

        ll_left = new LinearLayout(context);
        ll_left.setGravity(Gravity.CENTER_VERTICAL);
        imb_left_one = new ImageButton(context);
        imb_left_one.setBackgroundColor(Color.TRANSPARENT);
        imb_left_one.setImageResource(android.R.drawable.ic_media_previous);
        imb_left_one.setContentDescription("返回");
        ll_left.addView(imb_left_one, new LayoutParams(dp(48), dp(48)));
        fl_bar.addView(ll_left, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        xsb_title_text = new TextView(context);
        xsb_title_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        xsb_title_text.setTextColor(Color.BLACK);
        xsb_title_text.setSingleLine(true);
        xsb_title_text.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // With 96dp margins on both sides, the title stays centred in the bar and leaves room for
        // the side groups; because it is single-line, longer text is cut rather than wrapped.
        titleParams.leftMargin = titleParams.rightMargin = dp(96);
        fl_bar.addView(xsb_title_text, titleParams);

        ll_right = new LinearLayout(context);
        ll_right.setGravity(Gravity.CENTER_VERTICAL);
        // The right group's children go in this order, so from left to right they read: second
        // text, image, first text. The first action is nearest the edge.
        tv_right_two = newRightText(context);
        ll_right.addView(tv_right_two);
        imb_right_one = new ImageButton(context);
        imb_right_one.setBackgroundColor(Color.TRANSPARENT);
        imb_right_one.setVisibility(GONE);
        ll_right.addView(imb_right_one, new LayoutParams(dp(48), dp(48)));
        tv_right_one = newRightText(context);
        ll_right.addView(tv_right_one);
        fl_bar.addView(ll_right, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        view_line = new View(context);
        view_line.setBackgroundColor(Color.LTGRAY);
        // The divider is 1 pixel high, not 1dp, so it stays a hairline on every density.
        addView(view_line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        // The white background also covers the spacer, while an image from getView_titleBg fills
        // only the 48dp bar.
        setBackgroundColor(Color.WHITE);
    }

    private TextView newRightText(Context context) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(Color.DKGRAY);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(8), 0, dp(12), 0);
        tv.setVisibility(GONE);
        tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return tv;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 48dp at density 2.75 gives 132.0, so 132px, and 12dp at 1.5
        // gives 18px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public void setTitle(int resId) {
        xsb_title_text.setText(resId);
    }

    public void setTitle(String title) {
        xsb_title_text.setText(title);
    }

    public void setTitleTextColor(int colorRes) {
        xsb_title_text.setTextColor(getResources().getColor(colorRes));
    }

    /** 0 hides the left button. */
    public void setLeftOneImge(int resId) {
        imb_left_one.setVisibility(resId == 0 ? GONE : VISIBLE);
        // With 0 the old image is kept; only the visibility changes.
        if (resId != 0) imb_left_one.setImageResource(resId);
    }

    /** 0 hides the right image. */
    public void setRightOneImge(int resId) {
        imb_right_one.setVisibility(resId == 0 ? GONE : VISIBLE);
        if (resId != 0) imb_right_one.setImageResource(resId);
    }

    /** The second right action as an icon; 0 hides it. */
    public void setRightTwoImge(int resId) {
        // Clearing the text and setting a left drawable turns the shared slot into an icon.
        // setRightTwoText undoes this, so whichever is called last wins.
        tv_right_two.setText(null);
        tv_right_two.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        tv_right_two.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    /** null hides the right text. */
    public void setRightOneText(String text) {
        tv_right_one.setText(text);
        // An empty string still shows the view, blank but clickable; only null hides it.
        tv_right_one.setVisibility(text == null ? GONE : VISIBLE);
    }

    /** null hides the second right text. */
    public void setRightTwoText(String text) {
        tv_right_two.setCompoundDrawables(null, null, null, null);
        tv_right_two.setText(text);
        tv_right_two.setVisibility(text == null ? GONE : VISIBLE);
    }

    /** The bar's actions: the left button, the first right one (image or text), the second. */
    public void setActions(OnClickListener left, OnClickListener rightOne, OnClickListener rightTwo) {
        // The same rightOne listener goes on both the image and the first text, so either form of
        // the first right action fires it.
        imb_left_one.setOnClickListener(left);
        imb_right_one.setOnClickListener(rightOne);
        tv_right_one.setOnClickListener(rightOne);
        tv_right_two.setOnClickListener(rightTwo);
    }

    public void setOnLeftClickListener(final OnLeftClickListener listener) {
        // Replaces any left listener set by setActions, and setActions in turn replaces this one;
        // position is always 0.
        imb_left_one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick(v, 0);
            }
        });
    }

    public View getLl_left() {
        return ll_left;
    }

    public ImageButton getImb_left_one() {
        return imb_left_one;
    }

    public LinearLayout getLl_right() {
        return ll_right;
    }

    public ImageButton getImb_right_one() {
        return imb_right_one;
    }

    public TextView getTv_right_one() {
        return tv_right_one;
    }

    public TextView getTv_right_two() {
        return tv_right_two;
    }

    public TextView getXsb_title_text() {
        return xsb_title_text;
    }

    public View getView_line() {
        return view_line;
    }

    public View getView_statusBar() {
        return view_statusBar;
    }

    /** The bar's background image, made on the first call that asks to create it. */
    public ImageView getView_titleBg(boolean create) {
        if (view_titleBg == null && create) {
            view_titleBg = new ImageView(getContext());
            view_titleBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Inserted at index 0 so it draws beneath the left group, the title and the right
            // group. With create false, null comes back until some call creates it, and after that
            // every call returns the same view.
            fl_bar.addView(view_titleBg, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return view_titleBg;
    }
}
