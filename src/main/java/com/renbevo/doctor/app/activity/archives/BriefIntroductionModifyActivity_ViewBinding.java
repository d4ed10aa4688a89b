/*
 * Connects the introduction edit screen's one EditText field to its layout view by resource ID,
 * and sets that field back to null in unbind.
 */
package com.renbevo.doctor.app.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class BriefIntroductionModifyActivity_ViewBinding implements Unbinder {
  private BriefIntroductionModifyActivity target;

  @UiThread
  public BriefIntroductionModifyActivity_ViewBinding(BriefIntroductionModifyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BriefIntroductionModifyActivity_ViewBinding(BriefIntroductionModifyActivity target,
      View source) {
    this.target = target;

    target.introductionEditText = Utils.findRequiredViewAsType(source, R.id.introductionEditText, "field 'introductionEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BriefIntroductionModifyActivity target = this.target;
    // A repeated unbind throws; clearing target first is what marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introductionEditText = null;
  }
}
