package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar and system bar helpers.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        // The platform's own dimen. 0 when the system does not define it.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }

    /** dark: dark text and icons on a light status bar. */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        if (activity != null) setAndroidNativeLightStatusBar(activity.getWindow(), dark);
    }

    public static void setAndroidNativeLightStatusBar(Window window, boolean dark) {
        if (window == null) return;
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; the other visibility flags are kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Hides (true) or shows again the navigation bar at the bottom, for full-screen pages. */
    public static void bottomUIMenuVisibility(Activity activity, boolean hide) {
        View decor = activity.getWindow().getDecorView();
        // Sticky immersive: a swipe shows the bar briefly, and it hides again by itself.
        int hideFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(hide ? flags | hideFlags : flags & ~hideFlags);
    }

    public static void setScreenFull(Activity activity, boolean full) {
        if (full) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Lays the content under a transparent status bar; the statusBarView takes its place. */
    public static void setStatusBar(Activity activity, View statusBarView) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with this flag set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN draws content under the status bar. LAYOUT_STABLE keeps insets fixed
        // as bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Gives the view the status bar's height. */
    public static void setStatusBarHeight(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // The view must already be in a layout, so that it has layout params to change.
        lp.height = getStatusBarHeight(view.getContext());
        view.setLayoutParams(lp);
    }
}
