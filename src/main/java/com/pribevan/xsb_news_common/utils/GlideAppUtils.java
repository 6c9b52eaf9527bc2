package com.pribevan.xsb_news_common.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the lists' pictures with Glide; nothing is loaded for a finished activity.
 */
public class GlideAppUtils {

    public static void disPlay(Context context, String url, ImageView imageView) {
        // 0 means no placeholder.
        disPlay(context, url, imageView, 0);
    }

    /** placeholderRes (a colour, drawable or mipmap; 0 for none) shows while loading and when there is no picture. */
    public static void disPlay(Context context, String url, ImageView imageView, int placeholderRes) {
        // A missing context or view makes this do nothing.
        if (context == null || imageView == null) return;
        // Glide refuses to start a load for a destroyed activity, so the call returns first.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
        // The same resource serves as placeholder and error, so a failed or null url leaves it
        // showing.
        RequestOptions options = placeholderRes == 0 ? new RequestOptions() : new RequestOptions().placeholder(placeholderRes).error(placeholderRes);
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /** A round picture (an avatar). */
    public static void disCirclePlay(String url, ImageView imageView) {
        if (imageView == null) return;
        // The context comes from the view itself, so only the view is needed.
        Context context = imageView.getContext();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
