/*
 * Copies the news tab fragment's views from the inflated layout into its fields, then nulls them
 * on unbind; each binding can be unbound only once.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_news.R;

public class NewsTabFragment_ViewBinding implements Unbinder {
  private NewsTabFragment target;

  @UiThread
  public NewsTabFragment_ViewBinding(NewsTabFragment target, View source) {
    this.target = target;

    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    // Optional: a web-only layout has no list, a list-only layout no web frame.
    target.xrv_news_tab = Utils.findOptionalViewAsType(source, R.id.xrv_news_tab, "field 'xrv_news_tab'", XRecyclerView.class);
    target.fl_web = Utils.findOptionalViewAsType(source, R.id.fl_web, "field 'fl_web'", FrameLayout.class);
    // Required even though its frame fl_web is optional, so every layout this fragment inflates
    // must contain the web view, the loading view and the progress bar, or binding throws.
    target.bwv_news_tab = Utils.findRequiredViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
    target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
    target.fl_recylerView = Utils.findOptionalViewAsType(source, R.id.fl_recylerView, "field 'fl_recylerView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsTabFragment target = this.target;
    // The target field is read, checked and then cleared, so a second unbind finds null and throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the old view hierarchy be freed while the fragment itself
    // lives on.
    target.lv_loading = null;
    target.xrv_news_tab = null;
    target.fl_web = null;
    target.bwv_news_tab = null;
    target.pb_load = null;
    target.fl_recylerView = null;
  }
}
