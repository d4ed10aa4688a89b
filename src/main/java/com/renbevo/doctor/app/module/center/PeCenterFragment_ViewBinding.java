/*
 * Binds PeCenterFragment's annotated view fields to views in its layout and clears them on unbind.
 * The constructor looks up each id in source and casts the view to the field's type. unbind nulls
 * the same fields and drops the target, so a second unbind fails.
 */
package com.renbevo.doctor.app.module.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbevo.doctor.app.R;

public class PeCenterFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private PeCenterFragment target;

  /**
   * Must run on the UI thread. findRequiredViewAsType throws if an id is missing from source or is
   * the wrong type, and the error message names the field.
   */
  @UiThread
  public PeCenterFragment_ViewBinding(PeCenterFragment target, View source) {
    this.target = target;

    target.doctorImage = Utils.findRequiredViewAsType(source, R.id.doctorImage, "field 'doctorImage'", ImageView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.userNameText, "field 'userNameText'", TextView.class);
    target.vipText = Utils.findRequiredViewAsType(source, R.id.vipText, "field 'vipText'", TextView.class);
    target.scoreText = Utils.findRequiredViewAsType(source, R.id.scoreText, "field 'scoreText'", TextView.class);
    target.infoLayout = Utils.findRequiredViewAsType(source, R.id.infoLayout, "field 'infoLayout'", LinearLayout.class);
    target.walletText = Utils.findRequiredViewAsType(source, R.id.walletText, "field 'walletText'", TextView.class);
    target.withdrawText = Utils.findRequiredViewAsType(source, R.id.withdrawText, "field 'withdrawText'", TextView.class);
    target.zdLayout = Utils.findRequiredViewAsType(source, R.id.zdLayout, "field 'zdLayout'", RelativeLayout.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.statusLayout, "field 'statusLayout'", RelativeLayout.class);
    target.chargeLayout = Utils.findRequiredViewAsType(source, R.id.chargeLayout, "field 'chargeLayout'", RelativeLayout.class);
    target.myShareLayout = Utils.findRequiredViewAsType(source, R.id.myShareLayout, "field 'myShareLayout'", RelativeLayout.class);
    target.suggestLayout = Utils.findRequiredViewAsType(source, R.id.suggestLayout, "field 'suggestLayout'", RelativeLayout.class);
    target.serviceLayout = Utils.findRequiredViewAsType(source, R.id.serviceLayout, "field 'serviceLayout'", RelativeLayout.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.settingLayout, "field 'settingLayout'", RelativeLayout.class);
  }

  /**
   * Throws IllegalStateException if already unbound. Otherwise it clears target first, then every
   * field the constructor set, so the fragment no longer holds these views.
   */
  @Override
  @CallSuper
  public void unbind() {
    PeCenterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorImage = null;
    target.userNameText = null;
    target.vipText = null;
    target.scoreText = null;
    target.infoLayout = null;
    target.walletText = null;
    target.withdrawText = null;
    target.zdLayout = null;
    target.statusLayout = null;
    target.chargeLayout = null;
    target.myShareLayout = null;
    target.suggestLayout = null;
    target.serviceLayout = null;
    target.settingLayout = null;
  }
}
