/*
 * Links AnswerMobileModifyActivity's answerMobileEditText field to the view with that id, and
 * clears it again on unbind. The one-argument constructor searches the activity's window decor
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

public class AnswerMobileModifyActivity_ViewBinding implements Unbinder {
  private AnswerMobileModifyActivity target;

  @UiThread
  public AnswerMobileModifyActivity_ViewBinding(AnswerMobileModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnswerMobileModifyActivity_ViewBinding(AnswerMobileModifyActivity target, View source) {
    this.target = target;

    // Throws if the id is missing from the view tree or the view is not an EditText. The message
    // names the field.
    target.answerMobileEditText = Utils.findRequiredViewAsType(source, R.id.answerMobileEditText, "field 'answerMobileEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerMobileModifyActivity target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answerMobileEditText = null;
  }
}
