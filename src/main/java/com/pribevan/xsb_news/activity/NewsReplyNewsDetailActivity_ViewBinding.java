/*
 * Finds the comment box (et_content) among the activity's views and sets it on the activity's
 * field; unbind sets that field back to null. NewsReplyCommentActivity_ViewBinding builds on this
 * class.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsReplyNewsDetailActivity_ViewBinding implements Unbinder {
  private NewsReplyNewsDetailActivity target;

  @UiThread
  public NewsReplyNewsDetailActivity_ViewBinding(NewsReplyNewsDetailActivity target) {
    // When no root view is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsReplyNewsDetailActivity_ViewBinding(NewsReplyNewsDetailActivity target, View source) {
    this.target = target;

    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsReplyNewsDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_content = null;
  }
}
