package com.pribevan.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribevan.main.R;

/**
 * Covers a page while it loads, and in its place shows an error (with a retry) or an empty state.
 * Hidden (GONE) once the page has its content.
 */
public class LoadingView extends FrameLayout {

    public interface OnReloadListener {
        /**
         * A tap on the retry text (the view passed in). True: the page reloads and this view shows
         * the loading state; false: the tap was handled otherwise.
         */
        boolean reLoad(View v);
    }

    /** Codes with a text of their own: not reachable, not found, channel closed, nothing chosen. */
    public static final int CODE_UNREACHABLE = -1, CODE_NOT_FOUND = 404, CODE_CLOSED = 506, CODE_NOT_CHOSEN = 507;

    private final ProgressBar progressBar;
    private final ImageView iv_state;
    private final TextView tv_state;
    private final TextView tv_reload;
    private OnReloadListener listener;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        // While shown, it takes the taps itself, so they never reach the page below.
        setClickable(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(context);
        content.addView(progressBar);
        iv_state = new ImageView(context);
        content.addView(iv_state);
        tv_state = new TextView(context);
        tv_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_state.setTextColor(getResources().getColor(R.color.xsb_view_text_gray));
        tv_state.setGravity(Gravity.CENTER);
        tv_state.setPadding(0, dp(12), 0, 0);
        content.addView(tv_state);
        tv_reload = new TextView(context);
        tv_reload.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_reload.setTextColor(getResources().getColor(R.color.xsb_view_theme));
        tv_reload.setGravity(Gravity.CENTER);
        tv_reload.setPadding(dp(16), dp(12), dp(16), dp(12));
        tv_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view switches to loading only when the listener returns true. With no
                // listener, the retry does nothing.
                if (listener != null && listener.reLoad(v)) startLoading();
            }
        });
        content.addView(tv_reload);
        // Shown or not as the layout says; when shown, it is loading.
        tv_state.setText(R.string.xsb_view_loading_string);
        iv_state.setVisibility(GONE);
        tv_reload.setVisibility(GONE);
    }

    public void setListener(OnReloadListener listener) {
        this.listener = listener;
    }

    public void startLoading() {
        startLoading(null);
    }

    public void startLoading(String msg) {
        // A null or empty message shows the standard loading text.
        show(true, 0, TextUtils.isEmpty(msg) ? getResources().getString(R.string.xsb_view_loading_string) : msg, null);
    }

    public void stopLoading() {
        // This only hides the view; any later show call makes it visible again.
        setVisibility(GONE);
    }

    /**
     * The error state for this code: its own text for the codes above, else the message (or a
     * general one), and a retry.
     */
    public void showError(int code, String msg) {
        // The retry label is the reload text for every code except CODE_NOT_CHOSEN, which gets the
        // choose text.
        String text, reload = getResources().getString(R.string.xsb_view_loading_reload);
        if (code == CODE_UNREACHABLE) {
            text = getResources().getString(R.string.xsb_view_loading_unreachable);
        } else if (code == CODE_NOT_FOUND) {
            text = getResources().getString(R.string.xsb_view_loading_not_found);
        } else if (code == CODE_CLOSED) {
            text = getResources().getString(R.string.xsb_view_loading_closed);
        } else if (code == CODE_NOT_CHOSEN) {
            text = getResources().getString(R.string.xsb_view_loading_not_chosen);
            reload = getResources().getString(R.string.xsb_view_loading_choose);
        } else {
            // Any other code shows the caller's message, or the general error text when the
            // message is empty.
            text = TextUtils.isEmpty(msg) ? getResources().getString(R.string.xsb_view_loading_error) : msg;
        }
        show(false, 0, text, reload);
    }

    /** The empty state: an icon (0 for none) and a text, without a retry. */
    public void showEmpty(int iconRes, String text) {
        show(false, iconRes, text, null);
    }

    /**
     * Every call sets all four parts, so nothing is left over from the previous state. A null
     * reload hides the retry.
     */
    private void show(boolean loading, int iconRes, String text, String reload) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // Icon 0 only hides the image; the last image stays set in it.
        iv_state.setVisibility(iconRes != 0 ? VISIBLE : GONE);
        if (iconRes != 0) iv_state.setImageResource(iconRes);
        tv_state.setText(text);
        tv_reload.setVisibility(reload != null ? VISIBLE : GONE);
        tv_reload.setText(reload);
    }

    private int dp(int dp) {
        // dp to pixels, rounded. For example, 12dp at density 3 is 36 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
