package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.xsb_mine.R;

public class MineAboutActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run; unbind uses this as its "already cleared" flag.
     */
    private MineAboutActivity target;

    /**
     * Kept only so unbind can reach these views and take their listeners off.
     */
    private View protocolView;
    private View copyrightView;

    @UiThread
    public MineAboutActivity_ViewBinding(MineAboutActivity target) {
        // With no explicit root, both items are searched for in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineAboutActivity_ViewBinding(final MineAboutActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.item_protocol, "method 'onClick'");
        protocolView = view;
        // Debouncing means a fast double tap reaches onClick only once, even when the two taps
        // land on the two different items.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_copyright, "method 'onClick'");
        copyrightView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the anonymous class, which holds the activity, so the view
        // no longer keeps it alive.
        protocolView.setOnClickListener(null);
        protocolView = null;
        copyrightView.setOnClickListener(null);
        copyrightView = null;
    }
}
