/*
 * Assigns SettingActivity's seven bound fields (five rows, the version text and the round submit
 * button) by id. They are looked up in the given source view, or in the window's decor view when
 * only the activity is passed. unbind nulls the target reference first, so a repeated call throws
 * IllegalStateException. It then clears every field so the activity no longer references the
 * views.
 */
package com.renbevo.doctor.app.activity.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.renbevo.doctor.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view holds the content set by setContentView, so binding through this constructor
    // must come after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted description
    // names the field in that error.
    target.clearCacheLayout = Utils.findRequiredViewAsType(source, R.id.clearCacheLayout, "field 'clearCacheLayout'", RelativeLayout.class);
    target.checkVersionLayout = Utils.findRequiredViewAsType(source, R.id.checkVersionLayout, "field 'checkVersionLayout'", RelativeLayout.class);
    target.guideLayout = Utils.findRequiredViewAsType(source, R.id.guideLayout, "field 'guideLayout'", RelativeLayout.class);
    target.ruleLayout = Utils.findRequiredViewAsType(source, R.id.ruleLayout, "field 'ruleLayout'", RelativeLayout.class);
    target.aboutUsLayout = Utils.findRequiredViewAsType(source, R.id.aboutUsLayout, "field 'aboutUsLayout'", RelativeLayout.class);
    target.versionText = Utils.findRequiredViewAsType(source, R.id.versionText, "field 'versionText'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clearCacheLayout = null;
    target.checkVersionLayout = null;
    target.guideLayout = null;
    target.ruleLayout = null;
    target.aboutUsLayout = null;
    target.versionText = null;
    target.submitBtn = null;
  }
}
