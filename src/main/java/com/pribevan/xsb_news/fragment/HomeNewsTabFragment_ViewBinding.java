/*
 * Binds the optional right-corner image of HomeNewsTabFragment on top of the parent bindings, and
 * clears it again on unbind.
 */
package com.pribevan.xsb_news.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.pribevan.xsb_news.R;

public class HomeNewsTabFragment_ViewBinding extends NewsTabFragment_ViewBinding {
  private HomeNewsTabFragment target;

  @UiThread
  public HomeNewsTabFragment_ViewBinding(HomeNewsTabFragment target, View source) {
    super(target, source);

    this.target = target;

    // Optional lookup, so the field is null instead of an error when the layout lacks this view,
    // matching the @Nullable field.
    target.civ_Right = Utils.findOptionalViewAsType(source, R.id.civ_Right, "field 'civ_Right'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeNewsTabFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ_Right = null;

    // The child field is cleared before the parent clears its own bindings.
    super.unbind();
  }
}
