/*
 * Sets up the service fragment's layout and title bar. Two constructors set the fragment's content
 * view, and the third inflates the layout into a parent without attaching it and keeps the result
 * in view. All three then pass an optional title view to initTitleView, which configures it by
 * reflection only when its class name ends with TitleView.
 */
package com.pribevan.xsb_service.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_service.R;

import java.lang.reflect.Method;

/**
 * function:自动生成的布局源码
 */
public class ServiceFragment_LayoutAnn {

    /**
     * Holds the inflated root only when the parent constructor built it; the other constructors
     * leave it null, so getView returns null for them.
     */
    public View view;

    /**
     * Passes a zero title id, so no title view is looked up and initTitleView returns at once.
     */
    public ServiceFragment_LayoutAnn(ServiceFragment holder) {
        this(holder, 0);
    }

    public ServiceFragment_LayoutAnn(ServiceFragment holder, int titleViewId) {
        // Falls back to the fragment's own layoutId() only if the generated resource id is zero.
        holder.setContentView(R.layout.fragment_service == 0 ? holder.layoutId() : R.layout.fragment_service);
        // With these arguments the title comes from service_title, and the left icon value -1
        // clears the left image by passing 0. Both right arrays are null, so nothing on the right
        // is set.
        initTitleView(holder, titleViewId == 0 ? null : holder.findViewById(titleViewId), null, R.string.service_title, -1, null, null);
    }

    public ServiceFragment_LayoutAnn(ServiceFragment holder, int titleViewId, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout params and the caller must add
        // view to a hierarchy itself.
        view = holder.getLayoutInflater().inflate(R.layout.fragment_service, parent, false);
        initTitleView(holder, titleViewId == 0 ? null : view.findViewById(titleViewId), null, R.string.service_title, -1, null, null);
    }

    /**
     * getDeclaredMethod finds only methods declared on the title view's exact class, not inherited
     * ones. A view that merely inherits setTitle raises NoSuchMethodException, which the catch
     * below absorbs.
     */
    private void initTitleView(final ServiceFragment holder, final View titleView, String title, int titleResId, int leftIconResId, int rightIconResIds[], int rightTextResIds[]) {
        if (titleView == null || !titleView.getClass().getName().endsWith("TitleView")) {
            return;
        }
        // Registered before any setter runs, so the fragment keeps the title view even if
        // reflection later fails.
        holder.setTitleView(titleView);
        try {
            if (0 != titleResId) {
                titleView.getClass().getDeclaredMethod("setTitle", int.class).invoke(titleView, titleResId);
            } else {
                titleView.getClass().getDeclaredMethod("setTitle", String.class).invoke(titleView, title);
            }
            // A positive id sets the image, a negative one clears it with 0, and 0 leaves the left
            // image unchanged.
            if (0 != leftIconResId) {
                if (leftIconResId > 0)
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, leftIconResId);
                else if (leftIconResId < 0) {
                    titleView.getClass().getDeclaredMethod("setLeftOneImge", int.class).invoke(titleView, 0);
                }
            }
            if (null != rightIconResIds) {
                if (rightIconResIds.length == 1) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightIconResIds[0]);
                } else if (rightIconResIds.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneImge", int.class).invoke(titleView, rightIconResIds[0]);
                    titleView.getClass().getDeclaredMethod("setRightTwoImge", int.class).invoke(titleView, rightIconResIds[1]);
                }
            }
            if (null != rightTextResIds) {
                if (rightTextResIds.length == 1) {
                    // A zero entry becomes null text instead of a resource lookup; arrays of other
                    // lengths than 1 or 2 are ignored.
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, 0 != rightTextResIds[0] ? holder.getString(rightTextResIds[0]) : null);
                } else if (rightTextResIds.length == 2) {
                    titleView.getClass().getDeclaredMethod("setRightOneText", String.class).invoke(titleView, 0 != rightTextResIds[0] ? holder.getString(rightTextResIds[0]) : null);
                    titleView.getClass().getDeclaredMethod("setRightTwoText", String.class).invoke(titleView, 0 != rightTextResIds[1] ? holder.getString(rightTextResIds[1]) : null);
                }
            }
        } catch (Exception e) {
            // A reflection failure stops the remaining setters, but the ones already called keep
            // their effect.
            e.printStackTrace();
        }
    }

    public View getView() {
        return view;
    }
}
