/*
 * Finds the photo browser's pager and its current/total counters in the source view and stores
 * them in MinePhotoBrowserActivity's fields. It sets no listeners, so unbind only has to null
 * those three fields. A missing or wrong-typed view throws during construction, and a second
 * unbind throws IllegalStateException.
 */
package com.pribevan.xsb_mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_mine.R;

public class MinePhotoBrowserActivity_ViewBinding implements Unbinder {
    private MinePhotoBrowserActivity target;

    @UiThread
    public MinePhotoBrowserActivity_ViewBinding(MinePhotoBrowserActivity target) {
        // The activity window's decor view serves as the root that all three ids are searched in.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MinePhotoBrowserActivity_ViewBinding(MinePhotoBrowserActivity target, View source) {
        this.target = target;

        // Throws if vp_medias is missing or is not a MyViewPager.
        target.mVpMedia = Utils.findRequiredViewAsType(source, R.id.vp_medias, "field 'mVpMedia'", MyViewPager.class);
        target.mTvCurrent = Utils.findRequiredViewAsType(source, R.id.tv_current, "field 'mTvCurrent'", TextView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the target reachable for the field clearing that follows, after the
        // shared reference is set to null.
        MinePhotoBrowserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVpMedia = null;
        target.mTvCurrent = null;
        target.mTvTotal = null;
    }
}
