/*
 * Binds the video page's required title on top of the article binding, and is itself the parent of
 * the video album binding.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class NewsDetailVideoActivity_ViewBinding extends NewsDetailActivity_ViewBinding {
  private NewsDetailVideoActivity target;

  @UiThread
  public NewsDetailVideoActivity_ViewBinding(NewsDetailVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailVideoActivity_ViewBinding(NewsDetailVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Bound after super, so the article fields are already set when this runs.
    target.rtv_video_title = Utils.findRequiredViewAsType(source, R.id.rtv_video_title, "field 'rtv_video_title'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtv_video_title = null;

    // Lets the article binding clear its own fields and listeners.
    super.unbind();
  }
}
