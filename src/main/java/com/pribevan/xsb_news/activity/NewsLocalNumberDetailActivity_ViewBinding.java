/*
 * Binds the activity's xrl_content field to the XRecyclerView with that id, searching the window's
 * decor view unless another source view is given, and clears the field on unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsLocalNumberDetailActivity_ViewBinding implements Unbinder {
  private NewsLocalNumberDetailActivity target;

  @UiThread
  public NewsLocalNumberDetailActivity_ViewBinding(NewsLocalNumberDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsLocalNumberDetailActivity_ViewBinding(NewsLocalNumberDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if source holds no view with this id.
    target.xrl_content = Utils.findRequiredViewAsType(source, R.id.xrl_content, "field 'xrl_content'", XRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    NewsLocalNumberDetailActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrl_content = null;
  }
}
