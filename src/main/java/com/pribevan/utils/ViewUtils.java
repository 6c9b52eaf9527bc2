package com.pribevan.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.core.network.BaseTask;
import com.pribevan.main.R;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_statistics.StatisticsBuilder;
import com.pribevan.xsb_statistics.StatisticsUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers the screens share: views, lists, numbers, the login check, the loading view's
 * error state and the statistics events.
 */
public class ViewUtils {

    /** Null-safe; returns the view so a call can go on (setVisibility(tv, VISIBLE).setText(..)). */
    public static <T extends View> T setVisibility(T view, int visibility) {
        // Returns null for a null view, so a chained call still needs a non-null view.
        if (view != null && view.getVisibility() != visibility) view.setVisibility(visibility);
        return view;
    }

    /** As setVisibility, with animIn played when the view appears and animOut when it goes. */
    public static void setVisibilityWithAnim(final View view, final int visibility, int animIn, int animOut) {
        // When the view already has the target visibility, nothing changes and no animation plays.
        if (view == null || view.getVisibility() == visibility) return;
        if (visibility == View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), animIn));
        } else {
            Animation out = AnimationUtils.loadAnimation(view.getContext(), animOut);
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view stays VISIBLE until the out animation ends, so a check made during
                    // the animation still sees it shown.
                    view.setVisibility(visibility);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.startAnimation(out);
        }
    }

    public static void clearBackground(View view) {
        if (view != null) view.setBackground(null);
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static int getSize(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /** Whether a page of results may be followed by another: it is not empty. */
    public static boolean hasMore(Collection<?> page) {
        // Only an empty page ends paging; a short page that is not empty still asks for another.
        return !isEmpty(page);
    }

    /** The list, or an empty one for null. */
    public static <T> List<T> getList(List<T> list) {
        // The empty list is new on each call, so adding to it changes nothing the caller holds.
        return list == null ? new ArrayList<T>() : list;
    }

    /** The whole text as a number, or def when it is not one. */
    public static int getInt(String text, int def) {
        if (text == null) return def;
        try {
            // Trimmed first, so " 42 " gives 42. "4.2", "" and numbers outside the int range give
            // def.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A count for display: as is below ten thousand, else in 万 with one decimal (12345 gives 1.2万). */
    public static String formatCount(long count) {
        if (count < 10000) return String.valueOf(count);
        // Locale.US keeps the decimal point a dot. 99999 gives 10.0万.
        return String.format(Locale.US, "%.1f万", count / 10000d);
    }

    /**
     * The size in bytes of the file at this url, as its server reports it (HEAD request), or 0
     * when it cannot be had within a few seconds.
     */
    public static long getFileSize(final String url) {
        if (TextUtils.isEmpty(url)) return 0;
        // A one-element array, so the worker thread can hand the size back; it is read after the
        // join.
        final long[] size = {0};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("HEAD");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);
                    // Only a 2xx answer counts. An unknown length, or one over Integer.MAX_VALUE,
                    // comes back as -1 and becomes 0.
                    if (connection.getResponseCode() / 100 == 2) size[0] = Math.max(0, connection.getContentLength());
                } catch (Exception ignored) {
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        });
        thread.start();
        try {
            // Blocks the caller for up to 4 seconds. If the thread has not finished by then, it
            // keeps running and 0 is returned unless it already stored a size.
            thread.join(4000);
        } catch (InterruptedException e) {
            // Restores the interrupt flag for the caller and returns whatever size is known so
            // far.
            Thread.currentThread().interrupt();
        }
        return size[0];
    }

    /** The loading view's error state for this code (see LoadingView.showError). */
    public static void showError(LoadingView loadingView, int code) {
        showError(loadingView, null, code);
    }

    /** As showError, with the server's message shown where the code has no text of its own. */
    public static void showError(LoadingView loadingView, String msg, int code) {
        if (loadingView != null) loadingView.showError(code, msg);
    }

    /**
     * True when logged in. Otherwise opens the login page, whose result comes back to the activity
     * with this request code, and returns false.
     */
    public static boolean checkLogin(Activity activity, int requestCode) {
        if (XSBCoreApplication.getInstance().isLogin()) return true;
        JumpUtils.activityJump(activity, R.string.loginregister_login_path, null, requestCode);
        return false;
    }

    /**
     * A web tab's title bar and web content show only when the tab has a page (url) to load.
     */
    public static void setupTitleView(String url, TitleView titleView, LinearLayout webContent) {
        // With no url both are hidden. With a url only the content is shown, and the title bar
        // keeps its current visibility.
        if (TextUtils.isEmpty(url)) {
            setVisibility(titleView, View.GONE);
            setVisibility(webContent, View.GONE);
        } else {
            setVisibility(webContent, View.VISIBLE);
        }
    }

    /** The last good answer of this call, kept from an earlier run, or null. */
    public static RT getCache(BaseTask task) {
        return task == null ? null : task.getCache();
    }

    public static StatisticsBuilder createEvent(String seName, String eventCode, String ceName, String pageType) {
        return new StatisticsBuilder(seName, eventCode, ceName, pageType);
    }

    public static void trackEvent(StatisticsBuilder builder) {
        StatisticsUtils.trackEvent(builder);
    }

    /** The page shows from now; the caller keeps the start time for trackPageEnd. */
    public static void trackPageStart(StatisticsBuilder builder) {
        StatisticsUtils.trackPageStart(builder);
    }

    /** The page stopped showing; start is the time taken at trackPageStart. */
    public static void trackPageEnd(StatisticsBuilder builder, long start) {
        StatisticsUtils.trackPageEnd(builder, start);
    }
}
