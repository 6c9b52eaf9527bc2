/*
 * Binds the web view, progress bar and content container of HomeNewsWebTabFragment on top of the
 * parent bindings, and clears them again on unbind before the parent does.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;

public class HomeNewsWebTabFragment_ViewBinding extends HomeNewsTabFragment_ViewBinding {
  private HomeNewsWebTabFragment target;

  @UiThread
  public HomeNewsWebTabFragment_ViewBinding(HomeNewsWebTabFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups fail when the layout lacks the id, unlike the optional civ_Right lookup in
    // the parent binding.
    target.bwv_news_tab = Utils.findRequiredViewAsType(source, R.id.bwv_news_tab, "field 'bwv_news_tab'", BaseWebView.class);
    target.pb_load = Utils.findRequiredViewAsType(source, R.id.pb_load, "field 'pb_load'", ProgressBar.class);
    target.ll_webContent = Utils.findRequiredViewAsType(source, R.id.ll_webContent, "field 'll_webContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeNewsWebTabFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bwv_news_tab = null;
    target.pb_load = null;
    target.ll_webContent = null;

    // Parent bindings are cleared after this class's own fields.
    super.unbind();
  }
}
