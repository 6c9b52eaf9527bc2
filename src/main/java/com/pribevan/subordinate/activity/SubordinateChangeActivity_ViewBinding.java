/*
 * Butter Knife binding for SubordinateChangeActivity. The constructor looks up the activity's list
 * and loading views in the source view and stores them in its fields, and unbind sets them back to
 * null so the activity stops holding the views.
 */
package com.pribevan.subordinate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.xsb_news.R;

public class SubordinateChangeActivity_ViewBinding implements Unbinder {
  private SubordinateChangeActivity target;

  @UiThread
  public SubordinateChangeActivity_ViewBinding(SubordinateChangeActivity target) {
    // This form searches the whole window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubordinateChangeActivity_ViewBinding(SubordinateChangeActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks an xrv_data RecyclerView or an lv_loading LoadingView.
    target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", RecyclerView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SubordinateChangeActivity target = this.target;
    // Because target is cleared on the first unbind, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv_data = null;
    target.lv_loading = null;
  }
}
