package com.zjrb.core.image.loader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Starts Glide image loads for a context.
 */
public class GlideUtils {
    /** Null when the context's activity is destroyed, where Glide refuses to load. */
    private final RequestManager manager;

    private GlideUtils(RequestManager manager) {
        this.manager = manager;
    }

    public static GlideUtils with(Context context) {
        Context base = context;
        // Unwraps wrappers until an Activity is reached, so a wrapped or themed context still
        // finds its activity.
        while (base instanceof ContextWrapper && !(base instanceof Activity)) {
            base = ((ContextWrapper) base).getBaseContext();
        }
        // Glide refuses a destroyed activity by throwing, so no manager is made and load returns
        // null.
        if (base instanceof Activity && ((Activity) base).isDestroyed()) {
            return new GlideUtils(null);
        }
        // The context as given is passed on, so Glide picks the scope from it.
        return new GlideUtils(Glide.with(context));
    }

    /**
     * @return the request, or null when nothing may be loaded for this context
     */
    public ImageRequest<Drawable> load(String url) {
        return manager == null ? null : new ImageRequest<>(manager.load(url));
    }
}
