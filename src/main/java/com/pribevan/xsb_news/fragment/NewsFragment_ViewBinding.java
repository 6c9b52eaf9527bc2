/*
 * Binds NewsFragment's views and routes its clicks to the fragment. Required views fail if they
 * are missing, and the tab frame may be null. The input-code container always gets a click
 * listener, while the edit-tab and close buttons get one only when present. Each click goes
 * through a debouncing listener to target.onClick. Unbinding nulls the fields and removes the
 * listeners, and a second unbind throws.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  /**
   * Kept only so unbind can remove the click listener; the other two stay null when their view is
   * absent.
   */
  private View viewInputCode;

  private View viewEditTab;

  private View viewClose;

  @UiThread
  public NewsFragment_ViewBinding(final NewsFragment target, View source) {
    this.target = target;

    View view;
    target.rtv_inputCode = Utils.findRequiredViewAsType(source, R.id.rtv_inputCode, "field 'rtv_inputCode'", RoundTextView.class);
    target.ll_tabs = Utils.findOptionalViewAsType(source, R.id.ll_tabs, "field 'll_tabs'", FrameLayout.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
    target.mvp_news = Utils.findRequiredViewAsType(source, R.id.mvp_news, "field 'mvp_news'", ViewPager.class);
    target.vtl_vTab = Utils.findRequiredViewAsType(source, R.id.vtl_vTab, "field 'vtl_vTab'", ViewPagerTabLayout.class);
    // Looked up as a plain View first, so the same reference serves both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.fl_inputCode, "field 'fl_inputCode'");
    target.fl_inputCode = Utils.castView(view, R.id.fl_inputCode, "field 'fl_inputCode'", LinearLayout.class);
    viewInputCode = view;
    // The debouncing listener drops clicks that come in quick succession; the rest go to the
    // fragment's onClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A plain findViewById, so a layout without this button simply gets no listener.
    view = source.findViewById(R.id.imb_editTab);
    if (view != null) {
      viewEditTab = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
    view = source.findViewById(R.id.civ_close);
    if (view != null) {
      viewClose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rtv_inputCode = null;
    target.ll_tabs = null;
    target.lv_loading = null;
    target.mvp_news = null;
    target.vtl_vTab = null;
    target.fl_inputCode = null;

    // No null check is needed here, because the constructor always assigns viewInputCode; the two
    // optional views are checked.
    viewInputCode.setOnClickListener(null);
    viewInputCode = null;
    if (viewEditTab != null) {
      viewEditTab.setOnClickListener(null);
      viewEditTab = null;
    }
    if (viewClose != null) {
      viewClose.setOnClickListener(null);
      viewClose = null;
    }
  }
}
