/*
 * Binds eleven ServiceFragment view fields by id from a source view, and clears them again. The
 * constructor looks up each field with findRequiredViewAsType, which throws when a view is missing
 * or has the wrong class, so the fragment's layout must hold every id. unbind nulls the fields
 * after the view is gone, and a second call throws.
 */
package com.pribevan.xsb_service.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribevan.mvp.widget.TitleView;
import com.pribevan.view.MyViewPager;
import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.widget.BannerIndicatorLayout;
import com.pribevan.xsb_service.widget.ServiceTabLayout;

import mandy.com.refreshlib.coreview.RefreshLayout;

public class ServiceFragment_ViewBinding implements Unbinder {
  private ServiceFragment target;

  @UiThread
  public ServiceFragment_ViewBinding(ServiceFragment target, View source) {
    // Kept so unbind knows which fragment's fields to clear; null marks the binding as cleared.
    this.target = target;

    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.serviceFragment_bannerContainer, "field 'bannerContainer'", LinearLayout.class);
    // Here the id and the field name differ (tabContainer against appBarContainer), as they do for
    // rv_service and swipe_target. Renaming an id in the layout means changing the matching line.
    target.appBarContainer = Utils.findRequiredViewAsType(source, R.id.serviceFragment_tabContainer, "field 'appBarContainer'", LinearLayout.class);
    target.tabsContainer = Utils.findRequiredViewAsType(source, R.id.serviceFragment_tabsContainer, "field 'tabsContainer'", LinearLayout.class);
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.serviceFragment_vpBanner, "field 'vpBanner'", MyViewPager.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.serviceFragment_bannerIndicator, "field 'bannerIndicator'", BannerIndicatorLayout.class);
    target.stl_service_tab = Utils.findRequiredViewAsType(source, R.id.serviceFragment_serviceTabLayout, "field 'stl_service_tab'", ServiceTabLayout.class);
    target.rv_service = Utils.findRequiredViewAsType(source, R.id.serviceFragment_swipe_target, "field 'rv_service'", RecyclerView.class);
    // tab_divider is used only as a View, so it is found without a cast.
    target.tab_divider = Utils.findRequiredView(source, R.id.serviceFragment_tab_divider, "field 'tab_divider'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.serviceFragment_refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.serviceFragment_appBarLayout, "field 'appBar'", AppBarLayout.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A second unbind fails loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.bannerContainer = null;
    target.appBarContainer = null;
    target.tabsContainer = null;
    target.vpBanner = null;
    target.bannerIndicator = null;
    target.stl_service_tab = null;
    target.rv_service = null;
    target.tab_divider = null;
    target.refreshLayout = null;
    target.appBar = null;
    target.titleView = null;
  }
}
