/*
 * Links LoginMobileModifyActivity's loginMobileEditText field to the view with that id, and sets
 * it back to null on unbind. The one-argument constructor searches the activity's window decor
 * view. The two-argument constructor searches the root it is given.
 */
package com.renbevo.doctor.app.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class LoginMobileModifyActivity_ViewBinding implements Unbinder {
  private LoginMobileModifyActivity target;

  @UiThread
  public LoginMobileModifyActivity_ViewBinding(LoginMobileModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginMobileModifyActivity_ViewBinding(LoginMobileModifyActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an EditText. The message names the field.
    target.loginMobileEditText = Utils.findRequiredViewAsType(source, R.id.loginMobileEditText, "field 'loginMobileEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMobileModifyActivity target = this.target;
    // target becomes null on the first unbind, so repeating the call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginMobileEditText = null;
  }
}
