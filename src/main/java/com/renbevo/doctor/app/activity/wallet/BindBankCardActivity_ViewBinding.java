/*
 * Fills BindBankCardActivity's six view fields by looking up each id in a source view, and nulls
 * them again on unbind. The one-argument constructor uses the window's decor view as the source.
 * Each lookup demands that the view exists and has the stated type. unbind works once per binding.
 */
package com.renbevo.doctor.app.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.R;

public class BindBankCardActivity_ViewBinding implements Unbinder {
  private BindBankCardActivity target;

  @UiThread
  public BindBankCardActivity_ViewBinding(BindBankCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankCardActivity_ViewBinding(BindBankCardActivity target, View source) {
    this.target = target;

    // A missing view or a wrong type throws, and the quoted field name appears in the message.
    target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.bankNameEditText, "field 'bankNameEditText'", EditText.class);
    target.selectBankNameLayout = Utils.findRequiredViewAsType(source, R.id.selectBankNameLayout, "field 'selectBankNameLayout'", LinearLayout.class);
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", EditText.class);
    target.bankAddrEditText = Utils.findRequiredViewAsType(source, R.id.bankAddrEditText, "field 'bankAddrEditText'", EditText.class);
    target.cardNoEditText = Utils.findRequiredViewAsType(source, R.id.cardNoEditText, "field 'cardNoEditText'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindBankCardActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankNameEditText = null;
    target.selectBankNameLayout = null;
    target.userNameEditText = null;
    target.bankAddrEditText = null;
    target.cardNoEditText = null;
    target.submitBtn = null;
  }
}
