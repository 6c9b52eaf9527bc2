/*
 * Binds NewsDetailCommentActivity's list and loading view, and sends debounced taps on the comment
 * button to its onClick. Unlike the article binding, every view here is required, so a layout
 * missing one fails during binding, and unbind can detach the listener without a null check.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsDetailCommentActivity_ViewBinding implements Unbinder {
  private NewsDetailCommentActivity target;

  private View viewComment;

  @UiThread
  public NewsDetailCommentActivity_ViewBinding(NewsDetailCommentActivity target) {
    // Uses the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailCommentActivity_ViewBinding(final NewsDetailCommentActivity target, View source) {
    this.target = target;

    View view;
    target.xrv_data = Utils.findRequiredViewAsType(source, R.id.xrv_data, "field 'xrv_data'", XRecyclerView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    view = Utils.findRequiredView(source, R.id.rtv_comment, "method 'onClick'");
    // Kept only so unbind can remove the listener later.
    viewComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrv_data = null;
    target.lv_loading = null;

    // No null check is needed: a required view is always found, or binding would have thrown.
    viewComment.setOnClickListener(null);
    viewComment = null;
  }
}
