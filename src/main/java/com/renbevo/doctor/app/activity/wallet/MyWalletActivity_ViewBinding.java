/*
 * Binds the view fields of MyWalletActivity: the constructor finds each ID under the source view
 * and casts it to the field's type, and unbind sets them back to null. The one-argument
 * constructor uses the window's decor view as the source, so it only works after the content view
 * is set.
 */
package com.renbevo.doctor.app.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing from the layout or has another view type,
    // so a layout change fails at bind time.
    target.walletText = Utils.findRequiredViewAsType(source, R.id.walletText, "field 'walletText'", TextView.class);
    target.withdrawLayout = Utils.findRequiredViewAsType(source, R.id.withdrawLayout, "field 'withdrawLayout'", RelativeLayout.class);
    target.bindCardLayout = Utils.findRequiredViewAsType(source, R.id.bindCardLayout, "field 'bindCardLayout'", RelativeLayout.class);
    target.resetPayPwdLayout = Utils.findRequiredViewAsType(source, R.id.resetPayPwdLayout, "field 'resetPayPwdLayout'", RelativeLayout.class);
    target.noticeText = Utils.findRequiredViewAsType(source, R.id.noticeText, "field 'noticeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletText = null;
    target.withdrawLayout = null;
    target.bindCardLayout = null;
    target.resetPayPwdLayout = null;
    target.noticeText = null;
  }
}
