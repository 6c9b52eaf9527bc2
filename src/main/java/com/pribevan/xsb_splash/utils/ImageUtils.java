package com.pribevan.xsb_splash.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {

    /** Loads the start page image; placeholder 0 is none. The listener hears when it is ready. */
    @SuppressWarnings("unchecked")
    public static void loadADImage(Context context, String url, ImageView imageView, int placeholder, RequestListener listener) {
        // The listener is set before into, because into starts the load for imageView.
        Glide.with(context).load(url).apply(RequestOptions.placeholderOf(placeholder)).listener(listener).into(imageView);
    }
}
