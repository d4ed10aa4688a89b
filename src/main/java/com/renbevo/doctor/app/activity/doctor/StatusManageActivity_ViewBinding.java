/*
 * Binds StatusManageActivity's submitBtn and freeStatusBtn from the source view, or from the
 * window's decor view when only the activity is given, and unbind clears them. unbind nulls target
 * first, so a repeated call throws IllegalStateException.
 */
package com.renbevo.doctor.app.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.R;

public class StatusManageActivity_ViewBinding implements Unbinder {
  private StatusManageActivity target;

  @UiThread
  public StatusManageActivity_ViewBinding(StatusManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatusManageActivity_ViewBinding(StatusManageActivity target, View source) {
    this.target = target;

    // Throws if either id is absent or its view is not the declared type, so the layout must
    // contain both.
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", QMUIRoundButton.class);
    target.freeStatusBtn = Utils.findRequiredViewAsType(source, R.id.freeStatusBtn, "field 'freeStatusBtn'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatusManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBtn = null;
    target.freeStatusBtn = null;
  }
}
