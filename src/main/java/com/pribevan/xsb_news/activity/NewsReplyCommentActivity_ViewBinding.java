/*
 * Binds the reply page's card view (cv_card) on top of the comment box that
 * NewsReplyNewsDetailActivity_ViewBinding binds, and clears it again on unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.internal.Utils;

import com.pribevan.main.R;

public class NewsReplyCommentActivity_ViewBinding extends NewsReplyNewsDetailActivity_ViewBinding {
  private NewsReplyCommentActivity target;

  @UiThread
  public NewsReplyCommentActivity_ViewBinding(NewsReplyCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsReplyCommentActivity_ViewBinding(NewsReplyCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout has no cv_card view or that view is not a
    // CardView.
    target.cv_card = Utils.findRequiredViewAsType(source, R.id.cv_card, "field 'cv_card'", CardView.class);
  }

  @Override
  public void unbind() {
    NewsReplyCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind throws at the check
    // above.
    this.target = null;

    target.cv_card = null;

    super.unbind();
  }
}
