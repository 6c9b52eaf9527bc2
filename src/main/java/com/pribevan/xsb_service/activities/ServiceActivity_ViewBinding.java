/*
 * Binds ServiceActivity's arrow and serviceFragment fields to views found under a source view and
 * routes arrow clicks to back(); unbind clears the fields and the listener so the activity is no
 * longer referenced.
 */
package com.pribevan.xsb_service.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb_service.R;

public class ServiceActivity_ViewBinding implements Unbinder {
    private ServiceActivity target;

    private View arrowView;

    @UiThread
    public ServiceActivity_ViewBinding(ServiceActivity target) {
        // With only the activity given, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
        this.target = target;
        
        View view;
        // findRequiredView throws if the id is absent; the message names the field and method so
        // the failing binding can be identified.
        view = Utils.findRequiredView(source, R.id.arrow, "field 'arrow' and method 'back'");
        target.arrow = view;
        arrowView = view;
        // The debouncing listener drops rapid repeat clicks, so back() is not fired twice in a
        // burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        target.serviceFragment = Utils.findRequiredViewAsType(source, R.id.serviceFragment, "field 'serviceFragment'", FrameLayout.class);
    }
 
    @Override
    @CallSuper
    public void unbind() {
        ServiceActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.arrow = null;
        target.serviceFragment = null;

        // arrowView is kept only so its listener can be removed here.
        arrowView.setOnClickListener(null);
        arrowView = null;
       
    }
}
