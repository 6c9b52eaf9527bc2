/*
 * Connects NewsDetailActivity's views to its fields once the layout is inflated. Taps on the
 * comment, bottom-comment, like and collection views go to the activity's onClick through
 * debouncing listeners. Every lookup tolerates a missing view, so one binding serves layouts that
 * hold only some of these views. unbind reverses the work once: it nulls the fields, detaches each
 * listener that was set, and rejects a second call. Subclass bindings call this constructor first
 * and this unbind last.
 */
package com.pribevan.xsb_news.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private NewsDetailActivity target;

  /**
   * Each view field keeps the view a listener was put on, so unbind can detach it; it stays null
   * when the layout lacks that view.
   */
  private View viewBottomComment;

  private View viewComment;

  private View viewBottomZan;

  private View viewCollection;

  @UiThread
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    // Binds against the activity's whole window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    View view;
    // All optional: the article pages' layouts differ in what they hold.
    view = source.findViewById(R.id.itl_comment);
    target.itl_comment = Utils.castView(view, R.id.itl_comment, "field 'itl_comment'", ImgTextLayout.class);
    // Only a view that exists gets a listener and is remembered; the same check repeats for the
    // three views below.
    if (view != null) {
      viewComment = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.rtv_bottom_comment);
    target.rtv_bottom_comment = Utils.castView(view, R.id.rtv_bottom_comment, "field 'rtv_bottom_comment'", RoundTextView.class);
    if (view != null) {
      viewBottomComment = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.itl_bottom_zan);
    target.itl_bottom_zan = Utils.castView(view, R.id.itl_bottom_zan, "field 'itl_bottom_zan'", ImgTextLayout.class);
    if (view != null) {
      viewBottomZan = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.itl_collection);
    target.itl_collection = Utils.castView(view, R.id.itl_collection, "field 'itl_collection'", ImgTextLayout.class);
    if (view != null) {
      viewCollection = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    // These three have no click handling, so they are looked up without keeping the view.
    target.xrv_newsDetail = Utils.findOptionalViewAsType(source, R.id.xrv_newsDetail, "field 'xrv_newsDetail'", XRecyclerView.class);
    target.ll_bottom = Utils.findOptionalViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.lv_loading = Utils.findOptionalViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsDetailActivity target = this.target;
    // A second unbind fails here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itl_comment = null;
    target.rtv_bottom_comment = null;
    target.itl_bottom_zan = null;
    target.itl_collection = null;
    target.xrv_newsDetail = null;
    target.ll_bottom = null;
    target.lv_loading = null;

    // The null checks mirror the optional binding: only listeners that were set are removed.
    if (viewComment != null) {
      viewComment.setOnClickListener(null);
      viewComment = null;
    }
    if (viewBottomComment != null) {
      viewBottomComment.setOnClickListener(null);
      viewBottomComment = null;
    }
    if (viewBottomZan != null) {
      viewBottomZan.setOnClickListener(null);
      viewBottomZan = null;
    }
    if (viewCollection != null) {
      viewCollection.setOnClickListener(null);
      viewCollection = null;
    }
  }
}
