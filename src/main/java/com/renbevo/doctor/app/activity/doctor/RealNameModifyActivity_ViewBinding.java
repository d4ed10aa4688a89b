/*
 * Assigns RealNameModifyActivity's realNameEditText from the source view, or from the window's
 * decor view when only the activity is given, and clears it again on unbind. unbind nulls target
 * before clearing, so a second call throws IllegalStateException.
 */
package com.renbevo.doctor.app.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class RealNameModifyActivity_ViewBinding implements Unbinder {
  private RealNameModifyActivity target;

  @UiThread
  public RealNameModifyActivity_ViewBinding(RealNameModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameModifyActivity_ViewBinding(RealNameModifyActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an EditText, so the layout must contain it.
    target.realNameEditText = Utils.findRequiredViewAsType(source, R.id.realNameEditText, "field 'realNameEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realNameEditText = null;
  }
}
