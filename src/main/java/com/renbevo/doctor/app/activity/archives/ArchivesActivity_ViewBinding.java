/*
 * Connects the archives screen's view fields to the views in its layout, then releases them. The
 * constructor looks up each view by resource ID under a root view, casts it to the field's type
 * and assigns it straight into the activity's fields, so those fields are not private in
 * ArchivesActivity. unbind sets the same fields back to null and may run only once per binding.
 * Call order matters: the activity must already have its content view before binding, and it must
 * not touch the fields after unbind.
 */
package com.renbevo.doctor.app.activity.archives;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class ArchivesActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; becoming null after the first unbind is also how a
   * second unbind is detected.
   */
  private ArchivesActivity target;

  @UiThread
  public ArchivesActivity_ViewBinding(ArchivesActivity target) {
    // Searches from the window's decor view, so setContentView must already have run or every
    // lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArchivesActivity_ViewBinding(ArchivesActivity target, View source) {
    this.target = target;

    // If an ID is missing from the layout or holds a different widget type, findRequiredViewAsType
    // throws at bind time; the quoted string names the field in that error message.
    target.hospitalNameLayout = Utils.findRequiredViewAsType(source, R.id.hospitalNameLayout, "field 'hospitalNameLayout'", LinearLayout.class);
    target.hospitalNameText = Utils.findRequiredViewAsType(source, R.id.hospitalNameText, "field 'hospitalNameText'", TextView.class);
    target.deptLayout = Utils.findRequiredViewAsType(source, R.id.deptLayout, "field 'deptLayout'", LinearLayout.class);
    target.deptText = Utils.findRequiredViewAsType(source, R.id.deptText, "field 'deptText'", TextView.class);
    target.gradeLayout = Utils.findRequiredViewAsType(source, R.id.gradeLayout, "field 'gradeLayout'", LinearLayout.class);
    target.gradeText = Utils.findRequiredViewAsType(source, R.id.gradeText, "field 'gradeText'", TextView.class);
    target.goodFieldLayout = Utils.findRequiredViewAsType(source, R.id.goodFieldLayout, "field 'goodFieldLayout'", LinearLayout.class);
    target.goodFieldText = Utils.findRequiredViewAsType(source, R.id.goodFieldText, "field 'goodFieldText'", TextView.class);
    target.briefIntroductionLayout = Utils.findRequiredViewAsType(source, R.id.briefIntroductionLayout, "field 'briefIntroductionLayout'", LinearLayout.class);
    target.briefIntroductionText = Utils.findRequiredViewAsType(source, R.id.briefIntroductionText, "field 'briefIntroductionText'", TextView.class);
    target.idcardNoLayout = Utils.findRequiredViewAsType(source, R.id.idcardNoLayout, "field 'idcardNoLayout'", LinearLayout.class);
    target.idcardNoText = Utils.findRequiredViewAsType(source, R.id.idcardNoText, "field 'idcardNoText'", TextView.class);
    target.certificateNoLayout = Utils.findRequiredViewAsType(source, R.id.certificateNoLayout, "field 'certificateNoLayout'", LinearLayout.class);
    // Each layout and text field pairs by resource ID alone, so a row container and its text need
    // not share a name.
    target.qualificationsNoText = Utils.findRequiredViewAsType(source, R.id.qualificationsNoText, "field 'qualificationsNoText'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.statusText, "field 'statusText'", TextView.class);
    // The four image fields are bound the same way, cast to ImageView.
    target.rzImage = Utils.findRequiredViewAsType(source, R.id.rzImage, "field 'rzImage'", ImageView.class);
    target.qualificationsIamgeView = Utils.findRequiredViewAsType(source, R.id.qualificationsIamgeView, "field 'qualificationsIamgeView'", ImageView.class);
    target.workCardImageView = Utils.findRequiredViewAsType(source, R.id.workCardImageView, "field 'workCardImageView'", ImageView.class);
    target.idcardNoImageView = Utils.findRequiredViewAsType(source, R.id.idcardNoImageView, "field 'idcardNoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArchivesActivity target = this.target;
    // A second unbind throws instead of doing nothing, so the owner must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeated call fails at the check
    // above.
    this.target = null;

    // Every field bound in the constructor is nulled here, so the activity holds no views after
    // unbind; an added binding needs a matching line here.
    target.hospitalNameLayout = null;
    target.hospitalNameText = null;
    target.deptLayout = null;
    target.deptText = null;
    target.gradeLayout = null;
    target.gradeText = null;
    target.goodFieldLayout = null;
    target.goodFieldText = null;
    target.briefIntroductionLayout = null;
    target.briefIntroductionText = null;
    target.idcardNoLayout = null;
    target.idcardNoText = null;
    target.certificateNoLayout = null;
    target.qualificationsNoText = null;
    target.statusText = null;
    target.rzImage = null;
    target.qualificationsIamgeView = null;
    target.workCardImageView = null;
    target.idcardNoImageView = null;
  }
}
