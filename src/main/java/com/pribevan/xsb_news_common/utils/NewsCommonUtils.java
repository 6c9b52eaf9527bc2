package com.pribevan.xsb_news_common.utils;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers of the news lists.
 */
public class NewsCommonUtils {

    /** Sets the visibility when the view exists; returns the view for chaining. */
    public static <T extends View> T setVisibility(T view, int visibility) {
        // A missing view is skipped; the null is returned as is.
        if (view != null) view.setVisibility(visibility);
        return view;
    }

    public static boolean isListEmpty(List<?> list) {
        // Null counts as empty.
        return list == null || list.isEmpty();
    }

    /**
     * A publish time as the lists show it: "刚刚" within a minute, minutes or hours ago within a
     * day, else month-day and time this year, or the full date.
     */
    public static String displayTimeByMS(long ms) {
        long ago = System.currentTimeMillis() - ms;
        // A time in the future (ago < 0) skips every relative form and is shown as a date.
        if (ago >= 0 && ago < 60 * 1000L) return "刚刚";
        // Whole minutes, floored: 150,000 ms ago gives "2分钟前".
        if (ago >= 0 && ago < 60 * 60 * 1000L) return ago / (60 * 1000L) + "分钟前";
        // Floored: 3 h 59 min ago gives "3小时前".
        if (ago >= 0 && ago < 24 * 60 * 60 * 1000L) return ago / (60 * 60 * 1000L) + "小时前";
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(ms);
        // A time from another year drops the hour and shows the full date.
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd", Locale.getDefault()).format(new Date(ms));
    }

    /** An article of a local account (地方号): it carries the account's name. */
    public static boolean isDiFangHao(NewsBean bean) {
        // A null bean or an empty place_number_name is not one.
        return bean != null && !TextUtils.isEmpty(bean.place_number_name);
    }

    /** A duration in ms as m:ss, or h:mm:ss from an hour on. */
    public static String getStringForTime(long ms) {
        // A negative duration counts as 0 and is shown as "0:00".
        long seconds = Math.max(0, ms) / 1000;
        // Example: 3,725,000 ms is 3725 s, so h=1, m=2, s=5, shown as "1:02:05"; 65,000 ms is
        // "1:05".
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        // Locale.US keeps ASCII digits whatever the device locale.
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }
}
