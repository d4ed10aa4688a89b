/*
 * Binds the reset-password screen's views to fields of ResetPwdActivity and clears them again. The
 * constructor looks up each view by id under a root view and stores it on the activity. unbind()
 * nulls those fields so the activity no longer holds the views, and it may run only once per
 * binding.
 */
package com.renbevo.doctor.app.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.R;
import com.renbevo.doctor.app.widget.TimeButton;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  private ResetPwdActivity target;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // With no root given, the window's decor view is searched, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given type,
    // naming the field in the message.
    target.oldPwdEditText = Utils.findRequiredViewAsType(source, R.id.oldPwdEditText, "field 'oldPwdEditText'", EditText.class);
    target.newPwdEditText = Utils.findRequiredViewAsType(source, R.id.newPwdEditText, "field 'newPwdEditText'", EditText.class);
    target.confirmPwdEditText = Utils.findRequiredViewAsType(source, R.id.confirmPwdEditText, "field 'confirmPwdEditText'", EditText.class);
    target.verifyCodeText = Utils.findRequiredViewAsType(source, R.id.verifyCodeText, "field 'verifyCodeText'", EditText.class);
    target.getVerifyCodeBtn = Utils.findRequiredViewAsType(source, R.id.getVerifyCodeBtn, "field 'getVerifyCodeBtn'", TimeButton.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPwdEditText = null;
    target.newPwdEditText = null;
    target.confirmPwdEditText = null;
    target.verifyCodeText = null;
    target.getVerifyCodeBtn = null;
    target.submitBtn = null;
  }
}
