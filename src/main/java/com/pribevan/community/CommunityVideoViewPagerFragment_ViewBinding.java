/*
 * Binds four of the fragment's views by id from a source view and clears those fields again on
 * unbind.
 */
package com.pribevan.community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_news.R;

public class CommunityVideoViewPagerFragment_ViewBinding implements Unbinder {
  private CommunityVideoViewPagerFragment fragment;

  @UiThread
  public CommunityVideoViewPagerFragment_ViewBinding(CommunityVideoViewPagerFragment fragment,
      View source) {
    this.fragment = fragment;
    // Fails with an exception naming the field when the view is missing or of another type.
    fragment.rtv_finish = Utils.findRequiredViewAsType(source, R.id.rtv_finish, "field 'rtv_finish'", TextView.class);
    fragment.srl_layout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'srl_layout'", SwipeRefreshLayout.class);
    fragment.lv_more = Utils.findRequiredViewAsType(source, R.id.lv_more, "field 'lv_more'", RoundTextView.class);
    fragment.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityVideoViewPagerFragment target = this.fragment;
    // unbind works once: the fragment reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // vvp_video is not bound here; initView assigns it with findViewById.
    target.rtv_finish = null;
    target.srl_layout = null;
    target.lv_more = null;
    target.loadView = null;
  }
}
