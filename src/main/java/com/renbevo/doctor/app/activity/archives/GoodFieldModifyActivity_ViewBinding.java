/*
 * Connects GoodFieldModifyActivity's goodFieldEditText to its layout. The constructor looks it up
 * under the given root, or under the decor view by default. unbind nulls the field and releases
 * the activity, and may run only once.
 */
package com.renbevo.doctor.app.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class GoodFieldModifyActivity_ViewBinding implements Unbinder {
  private GoodFieldModifyActivity target;

  @UiThread
  public GoodFieldModifyActivity_ViewBinding(GoodFieldModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodFieldModifyActivity_ViewBinding(GoodFieldModifyActivity target, View source) {
    this.target = target;

    // Fails at bind time if the id is missing from the layout or is not an EditText.
    target.goodFieldEditText = Utils.findRequiredViewAsType(source, R.id.goodFieldEditText, "field 'goodFieldEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodFieldModifyActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodFieldEditText = null;
  }
}
