/*
 * Connects the certificate screen's single EditText field to its layout by resource ID, and sets
 * that field back to null on unbind.
 */
package com.renbevo.doctor.app.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class CertificateNoModifyActivity_ViewBinding implements Unbinder {
  private CertificateNoModifyActivity target;

  @UiThread
  public CertificateNoModifyActivity_ViewBinding(CertificateNoModifyActivity target) {
    // The decor view is the lookup root, so this may run only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificateNoModifyActivity_ViewBinding(CertificateNoModifyActivity target, View source) {
    this.target = target;

    target.certificateNoEditText = Utils.findRequiredViewAsType(source, R.id.certificateNoEditText, "field 'certificateNoEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificateNoModifyActivity target = this.target;
    // Throws on a second call; setting target to null on the next line marks the binding as
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificateNoEditText = null;
  }
}
