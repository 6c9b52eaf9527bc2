/*
 * Binds ResetInputNewPwdActivity's password field, OK button and title view from the layout, and
 * sends debounced OK clicks to onViewClick. unbind undoes both. The one-argument constructor binds
 * against the window's decor view, so the content view must already be set. Each required lookup
 * throws if its id is missing or has the wrong type.
 */
package com.pribevan.xsb.loginregister.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevan.main.R;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb.loginregister.widget.EasyEditText;

public class ResetInputNewPwdActivity_ViewBinding implements Unbinder {
  private ResetInputNewPwdActivity target;

  private View view_btn_ok;

  @UiThread
  public ResetInputNewPwdActivity_ViewBinding(ResetInputNewPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetInputNewPwdActivity_ViewBinding(final ResetInputNewPwdActivity target, View source) {
    this.target = target;

    View view;
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EasyEditText.class);
    // One view backs both a field and the click method, so the failure message names both.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onViewClick'");
    target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", TextView.class);
    // The OK view is kept so unbind can detach its listener after the activity's fields are
    // cleared.
    view_btn_ok = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetInputNewPwdActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.mBtnOk = null;
    target.xsb_view_title = null;

    // The listener captures the activity, so removing it drops that reference.
    view_btn_ok.setOnClickListener(null);
    view_btn_ok = null;
  }
}
