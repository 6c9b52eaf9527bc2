/*
 * Adds the topic page's required portrait image and tab bar to the article binding; the parent
 * binds first and unbinds last.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.pribevan.view.CircleImageView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

public class NewsDetailTopicActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  /**
   * Nulled by unbind, so a second call here throws before the parent is reached.
   */
  private NewsDetailTopicActivity target;

  @UiThread
  public NewsDetailTopicActivity_ViewBinding(NewsDetailTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailTopicActivity_ViewBinding(NewsDetailTopicActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both are required: a topic layout without either fails during construction.
    target.civ_figureImg = Utils.findRequiredViewAsType(source, R.id.civ_figureImg, "field 'civ_figureImg'", CircleImageView.class);
    target.vtl_title = Utils.findRequiredViewAsType(source, R.id.vtl_title, "field 'vtl_title'", ViewPagerTabLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_figureImg = null;
    target.vtl_title = null;

    // Hands the remaining fields and listeners to the article binding.
    super.unbind();
  }
}
