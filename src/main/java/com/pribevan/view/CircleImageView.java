package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image view of the app's layouts (logos, covers, buttons); round pictures come round from
 * the image loader (GlideAppUtils.disCirclePlay), so it draws what it is given.
 */
public class CircleImageView extends ImageView {

    /**
     * Both constructors only pass through; drawing is plain ImageView.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
