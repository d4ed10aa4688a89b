/*
 * Links ChargeManageActivity's submit button and both fee fields to their views by id, and sets
 * all three back to null on unbind. The one-argument constructor searches the activity's window
 * decor view. The two-argument constructor searches the root it is given. Lookups run in the order
 * shown.
 */
package com.renbevo.doctor.app.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.R;

public class ChargeManageActivity_ViewBinding implements Unbinder {
  private ChargeManageActivity target;

  @UiThread
  public ChargeManageActivity_ViewBinding(ChargeManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeManageActivity_ViewBinding(ChargeManageActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong type. The message names
    // the field, so a layout change surfaces as soon as binding runs.
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", QMUIRoundButton.class);
    target.phonePriceText = Utils.findRequiredViewAsType(source, R.id.phonePriceText, "field 'phonePriceText'", EditText.class);
    target.tuwenText = Utils.findRequiredViewAsType(source, R.id.tuwenText, "field 'tuwenText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeManageActivity target = this.target;
    // target is nulled on the first unbind, so any later call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBtn = null;
    target.phonePriceText = null;
    target.tuwenText = null;
  }
}
