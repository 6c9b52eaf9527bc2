/*
 * Finds the channel manager's RecyclerView (rlv_tabs), its ViewDragHelperView (v_viewDrag) and its
 * LoadingView (lv_loading) in the given root view and sets them on the fragment's fields; unbind
 * sets all three back to null.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.widget.ViewDragHelperView;
import com.pribevan.xsb_news.R;

public class EditNewTabFragment_ViewBinding implements Unbinder {
  private EditNewTabFragment target;

  /**
   * source must be the fragment's root view and must hold all three ids; a missing view or one of
   * the wrong type throws.
   */
  @UiThread
  public EditNewTabFragment_ViewBinding(EditNewTabFragment target, View source) {
    this.target = target;

    target.rlv_tabs = Utils.findRequiredViewAsType(source, R.id.rlv_tabs, "field 'rlv_tabs'", RecyclerView.class);
    target.v_viewDrag = Utils.findRequiredViewAsType(source, R.id.v_viewDrag, "field 'v_viewDrag'", ViewDragHelperView.class);
    target.lv_loading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lv_loading'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNewTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a second unbind throws at the check
    // above.
    this.target = null;

    target.rlv_tabs = null;
    target.v_viewDrag = null;
    target.lv_loading = null;
  }
}
