/*
 * Loads remote images into ImageViews through the shared Glide wrapper, using one color resource
 * as both placeholder and error image; the second method also blurs the result.
 */
package com.pribevan.xsb_service.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.FloatRange;
import android.widget.ImageView;

import com.pribevan.utils.ScreenUtils;
import com.pribevan.xsb_service.R;
import com.zjrb.core.image.loader.GlideUtils;
import com.zjrb.core.image.loader.ImageRequest;

public class ImageUtils {

    public static void loadImage(Context context, String imgUrl,ImageView imgContent) {
        ImageRequest<Drawable> request = GlideUtils.with(context).load(imgUrl);
        // If the wrapper yields no request, the view is left untouched.
        if (null == request) {
            return;
        }
        request
                .placeholder(R.color.color_img_bg_line)
                .error(R.color.color_img_bg_line)
                .into(imgContent);
    }

    public static void loadImageWithBlur(Context context, String imgUrl, ImageView ivr_bg, @FloatRange(from = 0, to = 25) float blurRadius) {
        ImageRequest<Drawable> request = GlideUtils.with(context).load(imgUrl);
        if (null == request) {
            return;
        }
        // The blur radius is given in dp and converted to pixels for the transformation; the
        // annotation limits it to 0–25.
        request
                .placeholder(R.color.color_img_bg_line)
                .error(R.color.color_img_bg_line)
                .transform(new BlurTransformation(context, ScreenUtils.dpToPx(context, blurRadius)))
                .into(ivr_bg);
    }
}
