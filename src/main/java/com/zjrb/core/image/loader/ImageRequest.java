/*
 * Wraps a Glide RequestBuilder so that options can be chained on the wrapper. Each option replaces
 * the held builder with the one Glide returns. into hands the final builder to Glide, which starts
 * the load.
 */
package com.zjrb.core.image.loader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;

/**
 * One image load: set its options, then {@link #into(ImageView)} starts it.
 */
public class ImageRequest<T> {
    private RequestBuilder<T> builder;

    ImageRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public ImageRequest<T> placeholder(int resId) {
        // Glide's option calls may return a different builder object, so the result is stored
        // rather than dropped.
        builder = builder.placeholder(resId);
        return this;
    }

    public ImageRequest<T> error(int resId) {
        builder = builder.error(resId);
        return this;
    }

    public ImageRequest<T> transform(Transformation<Bitmap> transformation) {
        builder = builder.transform(transformation);
        return this;
    }

    public void into(ImageView view) {
        builder.into(view);
    }
}
