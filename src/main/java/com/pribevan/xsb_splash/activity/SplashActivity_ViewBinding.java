/*
 * Binds the splash screen's views to SplashActivity fields by id and sends taps on the countdown
 * view and on view_tran to the activity's onClick. The one-argument constructor binds from the
 * window's decor view, so it has to run after the content view is set. Both clickable views are
 * kept, so unbind can remove their listeners as well as null the fields. A second unbind throws.
 */
package com.pribevan.xsb_splash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.video.VideoPlayerView;
import com.pribevan.view.CircleImageView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_splash.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    private View countdownView;

    private View tranView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Ids are searched for under the whole window; before setContentView, the required lookups
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        this.target = target;

        View view;
        // Each field is bound by the id of its name.
        target.civ_ad_image = Utils.findRequiredViewAsType(source, R.id.civ_ad_image, "field 'civ_ad_image'", CircleImageView.class);
        target.img_BottomTop = Utils.findRequiredViewAsType(source, R.id.img_BottomTop, "field 'img_BottomTop'", ImageView.class);
        target.rl_splash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rl_splash'", RelativeLayout.class);
        target.civ_logo = Utils.findRequiredViewAsType(source, R.id.civ_logo, "field 'civ_logo'", ImageView.class);
        target.rtv_app_title = Utils.findRequiredViewAsType(source, R.id.rtv_app_title, "field 'rtv_app_title'", RoundTextView.class);
        target.rtv_app_slogan = Utils.findRequiredViewAsType(source, R.id.rtv_app_slogan, "field 'rtv_app_slogan'", RoundTextView.class);
        target.rl_launch = Utils.findRequiredViewAsType(source, R.id.rl_launch, "field 'rl_launch'", RelativeLayout.class);
        // rtv_countdown is both a field and a click target. It is found once as a plain View, then
        // cast for the field, and the same view gets the listener.
        view = Utils.findRequiredView(source, R.id.rtv_countdown, "field 'rtv_countdown' and method 'onClick'");
        target.rtv_countdown = Utils.castView(view, R.id.rtv_countdown, "field 'rtv_countdown'", RoundTextView.class);
        // Kept only so unbind can remove the listener; the field itself is nulled separately.
        countdownView = view;
        // Debounced, so a fast double tap reaches onClick once instead of twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rtv_preload = Utils.findRequiredViewAsType(source, R.id.rtv_preload, "field 'rtv_preload'", RoundTextView.class);
        target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        target.video_View = Utils.findRequiredViewAsType(source, R.id.video_View, "field 'video_View'", VideoPlayerView.class);
        // view_tran has no field and is bound only for clicks. Its clicks go to the same onClick,
        // which receives the view and can tell the two apart by its id.
        view = Utils.findRequiredView(source, R.id.view_tran, "method 'onClick'");
        tranView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civ_ad_image = null;
        target.img_BottomTop = null;
        target.rl_splash = null;
        target.civ_logo = null;
        target.rtv_app_title = null;
        target.rtv_app_slogan = null;
        target.rl_launch = null;
        target.rtv_countdown = null;
        target.rtv_preload = null;
        target.ll_bottom = null;
        target.video_View = null;

        // Removing the listeners matters because both anonymous listeners hold the activity.
        // Without this, the views would keep the activity reachable after unbinding.
        countdownView.setOnClickListener(null);
        countdownView = null;
        tranView.setOnClickListener(null);
        tranView = null;
    }
}
