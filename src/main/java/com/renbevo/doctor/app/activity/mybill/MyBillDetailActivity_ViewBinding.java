/*
 * Fills the five TextView fields of MyBillDetailActivity from its layout and clears them again on
 * unbind. The one-argument constructor searches the activity's decor view, and the other accepts
 * any root view. unbind drops the target before clearing, so a second call fails instead of
 * silently repeating.
 */
package com.renbevo.doctor.app.activity.mybill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class MyBillDetailActivity_ViewBinding implements Unbinder {
  private MyBillDetailActivity target;

  @UiThread
  public MyBillDetailActivity_ViewBinding(MyBillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillDetailActivity_ViewBinding(MyBillDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the given field in its message, if the id is absent
    // under source or the view found is not a TextView.
    target.consultIdText = Utils.findRequiredViewAsType(source, R.id.consultIdText, "field 'consultIdText'", TextView.class);
    target.userRealNameText = Utils.findRequiredViewAsType(source, R.id.userRealNameText, "field 'userRealNameText'", TextView.class);
    target.consultFeeText = Utils.findRequiredViewAsType(source, R.id.consultFeeText, "field 'consultFeeText'", TextView.class);
    target.payTimeText = Utils.findRequiredViewAsType(source, R.id.payTimeText, "field 'payTimeText'", TextView.class);
    target.consultTypeNameText = Utils.findRequiredViewAsType(source, R.id.consultTypeNameText, "field 'consultTypeNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillDetailActivity target = this.target;
    // target is nulled before the fields are cleared, so this check turns a repeated unbind into
    // an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consultIdText = null;
    target.userRealNameText = null;
    target.consultFeeText = null;
    target.payTimeText = null;
    target.consultTypeNameText = null;
  }
}
