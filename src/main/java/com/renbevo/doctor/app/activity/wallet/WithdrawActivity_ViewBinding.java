/*
 * Binds WithdrawActivity's withdrawal form views by id and releases them again. The constructor
 * finds each view under a root and assigns it to the activity's package-visible field, after which
 * onCreate can attach listeners. unbind() clears the same fields and may be called only once.
 */
package com.renbevo.doctor.app.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Defaults the search root to the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The bank name,
    // user name, address and card number fields are bound as TextView, matching the activity's
    // declared types.
    target.walletText = Utils.findRequiredViewAsType(source, R.id.walletText, "field 'walletText'", TextView.class);
    target.moneyEditText = Utils.findRequiredViewAsType(source, R.id.moneyEditText, "field 'moneyEditText'", EditText.class);
    target.bankNameEditText = Utils.findRequiredViewAsType(source, R.id.bankNameEditText, "field 'bankNameEditText'", TextView.class);
    target.selectBankNameLayout = Utils.findRequiredViewAsType(source, R.id.selectBankNameLayout, "field 'selectBankNameLayout'", LinearLayout.class);
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", TextView.class);
    target.bankAddrEditText = Utils.findRequiredViewAsType(source, R.id.bankAddrEditText, "field 'bankAddrEditText'", TextView.class);
    target.cardNoEditText = Utils.findRequiredViewAsType(source, R.id.cardNoEditText, "field 'cardNoEditText'", TextView.class);
    target.payPwdEditText = Utils.findRequiredViewAsType(source, R.id.payPwdEditText, "field 'payPwdEditText'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletText = null;
    target.moneyEditText = null;
    target.bankNameEditText = null;
    target.selectBankNameLayout = null;
    target.userNameEditText = null;
    target.bankAddrEditText = null;
    target.cardNoEditText = null;
    target.payPwdEditText = null;
    target.submitBtn = null;
  }
}
