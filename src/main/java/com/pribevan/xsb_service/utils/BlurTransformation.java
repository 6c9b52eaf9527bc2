/*
 * Blurs a bitmap for Glide by averaging each channel over a window of up to 2·radius+1 pixels. The
 * first pass runs along rows into a scratch array, and the second runs down columns back into the
 * pixel array. The result goes into a pool bitmap of the source size in ARGB_8888. The radius is
 * part of the cache key, so different radii never share a cached image.
 */
package com.pribevan.xsb_service.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs an image with a box blur of the given radius in pixels (horizontal then vertical pass).
 */
public class BlurTransformation extends BitmapTransformation {

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        // A radius below 1 is raised to 1, so each window reaches at least one neighbour on each
        // side where one exists.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        int[] pixels = new int[w * h];
        toTransform.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        blur(pixels, tmp, w, h, 1, w);
        // The roles swap for this pass: lines are columns of length h, pixels within a line are w
        // apart, and lines are 1 apart. It reads tmp, so the row-blurred result is then blurred
        // vertically.
        blur(tmp, pixels, h, w, w, 1);
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** One pass along lines of length len, count lines, step between pixels and lines. */
    private void blur(int[] in, int[] out, int len, int count, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts only the pixels actually
                // summed, so edge averages are not pulled toward zero. Example: radius 2, len 10,
                // i 0 sums k = 0..2, so n is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    // The unsigned shift keeps alpha in 0..255; a signed shift would make an
                    // opaque pixel's alpha negative.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                // Integer division truncates each channel's average. Each average stays within
                // 0..255, so the shifted channels never overlap.
                out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("service.blur" + radius).getBytes(Charset.forName("UTF-8")));
    }
}
