/*
 * Binds the web article page's bottom bar and its comment, like, collection and bottom-comment
 * views on top of the base web binding, and sends debounced taps on those four to
 * NewsDetailWebActivity.onClick. It mirrors the article binding's clickable views but requires
 * each one. A layout missing any of them therefore fails at construction, and unbind can detach
 * every listener without checking for null. The base binding runs first in the constructor and
 * last in unbind.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.web.BaseWebActivity_ViewBinding;
import com.pribevan.xsb_news.R;

public class NewsDetailWebActivity_ViewBinding extends BaseWebActivity_ViewBinding {
  /**
   * Nulled by unbind; a second call throws here.
   */
  private NewsDetailWebActivity target;

  /**
   * The four view fields hold the views that were given listeners, so unbind can detach them.
   */
  private View viewComment;

  private View viewCollection;

  private View viewBottomZan;

  private View viewBottomComment;

  @UiThread
  public NewsDetailWebActivity_ViewBinding(NewsDetailWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailWebActivity_ViewBinding(final NewsDetailWebActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    // The description names both the field and the method, so the error for a missing view
    // mentions each.
    view = Utils.findRequiredView(source, R.id.itl_comment, "field 'itl_comment' and method 'onClick'");
    target.itl_comment = Utils.castView(view, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
    viewComment = view;
    // Debouncing drops a tap that follows another too closely, so one press does not run onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itl_bottom_zan, "field 'itl_bottom_zan' and method 'onClick'");
    target.itl_bottom_zan = Utils.castView(view, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
    viewBottomZan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.itl_collection, "field 'itl_collection' and method 'onClick'");
    target.itl_collection = Utils.castView(view, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment' and method 'onClick'");
    target.rtv_bottom_comment = Utils.castView(view, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
    viewBottomComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_bottom = null;
    target.itl_comment = null;
    target.itl_bottom_zan = null;
    target.itl_collection = null;
    target.rtv_bottom_comment = null;

    // The views were required, so each is non-null and its listener can be removed directly.
    viewComment.setOnClickListener(null);
    viewComment = null;
    viewBottomZan.setOnClickListener(null);
    viewBottomZan = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewBottomComment.setOnClickListener(null);
    viewBottomComment = null;

    // Last, so the base web binding clears its part after this class's fields.
    super.unbind();
  }
}
