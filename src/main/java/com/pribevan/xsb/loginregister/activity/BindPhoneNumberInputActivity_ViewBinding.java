/*
 * Attaches BindPhoneNumberInputActivity's title bar, heading, phone field, PIN entry and send-code
 * button to its fields. Views are looked up in the window's decor view unless a different root is
 * given. Taps on the send-code button go to the activity's onClick. unbind, allowed once, nulls
 * the five fields and detaches that listener, so the binding no longer refers to the activity.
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
import com.pribevan.xsb.loginregister.widget.CountDownButton;
import com.pribevan.xsb.loginregister.widget.PhoneEditText;
import com.pribevan.xsb.loginregister.widget.PinEntryView;

public class BindPhoneNumberInputActivity_ViewBinding implements Unbinder {
  private BindPhoneNumberInputActivity target;

  private View view_tv_send_sms;

  @UiThread
  public BindPhoneNumberInputActivity_ViewBinding(BindPhoneNumberInputActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneNumberInputActivity_ViewBinding(final BindPhoneNumberInputActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source or the view is not of the
    // named class; the quoted text names the field in that message.
    target.xsb_view_title = Utils.findRequiredViewAsType(source, R.id.xsb_view_title, "field 'xsb_view_title'", TitleView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_phonenum = Utils.findRequiredViewAsType(source, R.id.et_phonenum, "field 'et_phonenum'", PhoneEditText.class);
    target.pinEntryView = Utils.findRequiredViewAsType(source, R.id.pin_entry_view, "field 'pinEntryView'", PinEntryView.class);
    // The view is found untyped first because it also receives the click listener; castView then
    // checks that it is a CountDownButton.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'mTvSendSms' and method 'onClick'");
    target.mTvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'mTvSendSms'", CountDownButton.class);
    view_tv_send_sms = view;
    // Rapid repeat taps are dropped by the debouncing listener before onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneNumberInputActivity target = this.target;
    // Bindings are one-shot: once target is cleared, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xsb_view_title = null;
    target.tv_title = null;
    target.et_phonenum = null;
    target.pinEntryView = null;
    target.mTvSendSms = null;

    // The saved view reference lets the listener be removed even though the activity's field was
    // nulled above.
    view_tv_send_sms.setOnClickListener(null);
    view_tv_send_sms = null;
  }
}
