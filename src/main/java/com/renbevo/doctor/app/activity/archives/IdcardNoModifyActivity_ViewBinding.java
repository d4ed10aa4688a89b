/*
 * Connects IdcardNoModifyActivity's idcardNoEditText to its layout. The field is found under the
 * given root, or under the decor view by default. unbind clears the field and the target
 * reference, and may be called only once per binder.
 */
package com.renbevo.doctor.app.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class IdcardNoModifyActivity_ViewBinding implements Unbinder {
  private IdcardNoModifyActivity target;

  @UiThread
  public IdcardNoModifyActivity_ViewBinding(IdcardNoModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IdcardNoModifyActivity_ViewBinding(IdcardNoModifyActivity target, View source) {
    this.target = target;

    // Throws during binding if the id is absent from the layout or is not an EditText.
    target.idcardNoEditText = Utils.findRequiredViewAsType(source, R.id.idcardNoEditText, "field 'idcardNoEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdcardNoModifyActivity target = this.target;
    // Because the target is nulled on the first call, any repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idcardNoEditText = null;
  }
}
