package com.pribevan.xsb_mine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zjrb.core.image.loader.GlideUtils;
import com.zjrb.core.image.loader.ImageRequest;

/**
 * Shows an image, from a url or a local file path, in an image view.
 */
public class ImageLoader {

    public static void load(Context context, String url, ImageView view) {
        load(context, url, view, 0);
    }

    /** placeholder: shown while loading and when the load fails; 0 for none. */
    public static void load(Context context, String url, ImageView view, int placeholder) {
        ImageRequest<Drawable> request = GlideUtils.with(context).load(url);
        // When with(context) gives no request back, the view is left unchanged.
        if (request == null) return;
        // One placeholder serves both loading and failure; 0 sets neither, so the view keeps what
        // it showed.
        if (placeholder != 0) request.placeholder(placeholder).error(placeholder);
        request.into(view);
    }
}
