/*
 * Binds xrv_data to the RecyclerView with that id, looking in the decor view by default, and nulls
 * it on unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsLocalNumberListActivity_ViewBinding implements Unbinder {
  private NewsLocalNumberListActivity target;

  @UiThread
  public NewsLocalNumberListActivity_ViewBinding(NewsLocalNumberListActivity target) {
    // The single-argument form searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsLocalNumberListActivity_ViewBinding(NewsLocalNumberListActivity target, View source) {
    this.target = target;

    // Fails if source holds no view with this id.
    target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NewsLocalNumberListActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv_data = null;
  }
}
