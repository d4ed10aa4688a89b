/*
 * Connects DoctorSummaryActivity.summaryEditText to its view and clears it on unbind. The
 * one-argument constructor searches from the activity window's decor view. unbind drops the target
 * first, so a second call throws IllegalStateException.
 */
package com.renbevo.doctor.app.activity.consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class DoctorSummaryActivity_ViewBinding implements Unbinder {
  private DoctorSummaryActivity target;

  @UiThread
  public DoctorSummaryActivity_ViewBinding(DoctorSummaryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSummaryActivity_ViewBinding(DoctorSummaryActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the id under source and casts the view to EditText; the
    // quoted field name identifies the field in its error message.
    target.summaryEditText = Utils.findRequiredViewAsType(source, R.id.summaryEditText, "field 'summaryEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSummaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.summaryEditText = null;
  }
}
